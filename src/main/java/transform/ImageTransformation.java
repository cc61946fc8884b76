package transform;

import android.graphics.Bitmap;

import coil.size.Size;
import kotlin.coroutines.Continuation;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementations must always return a non-null key.
 */
public interface ImageTransformation {

    /**
     * A string key that identifies this transformation.
     */
    @NonNull
    String getKey();

    /**
     * Transforms {@code input} and returns the result.
     *
     * @param input The {@link Bitmap} to transform.
     * @param size The target size.
     */
    @Nullable
    Object transform(@NonNull Bitmap input, @NonNull Size size, @NonNull Continuation<? super Bitmap> $completion);
}
