package net.jalvovia;

import java.io.File;

import androidx.annotation.NonNull;

/**
 * Supplies one file, and the result is marked NonNull.
 */
public interface FileSupplier {

    /**
     * @return the supplied file.
     */
    @NonNull
    File getFile();

}
