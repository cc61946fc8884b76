package transform;

import android.graphics.Canvas;

import coil.transform.PixelOpacity;
import marker.ImageTransformMarker;
import androidx.annotation.NonNull;

@ImageTransformMarker
public interface OpacityResolver {

    /**
     * Must return an opacity for every canvas, never null.
     */
    @NonNull
    PixelOpacity getOpacity(@NonNull Canvas canvas);
}
