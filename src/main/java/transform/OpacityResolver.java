/*
 * Contract for reporting a PixelOpacity for a given Canvas, marked as experimental Coil API.
 */
package transform;

import android.graphics.Canvas;

import coil.transform.PixelOpacity;
import coil.annotation.ExperimentalCoilApi;
import androidx.annotation.NonNull;

@ExperimentalCoilApi
public interface OpacityResolver {

    @NonNull
    PixelOpacity getOpacity(@NonNull Canvas canvas);
}
