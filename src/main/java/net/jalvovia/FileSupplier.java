package net.jalvovia;

import java.io.File;

import annotations.NonNull;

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
