package net.jalvovia;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Closeable, so callers should close it once they finish reading, for example with
 * try-with-resources.
 */
public interface HttpResponse2 extends Closeable {

    /**
     * Whether the request succeeded.
     */
    boolean isSuccessful();

    @Nullable
    String getMessage();

    @Nullable
    String getReason();

    /**
     * Open response stream.
     *
     * @return response stream
     */
    @NonNull
    InputStream openStream() throws IOException;

}
