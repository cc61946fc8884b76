package com.naver.prismplayer.video;

import android.view.Surface;

/**
 * Only a surface change carries a width and height along with the surface.
 */
public interface VideoSurfaceCallback {
    /**
     * Surface callback
     */
    void onSurfaceChanged(@v30.h_2 Surface surface, int width, int height);
    void onSurfaceDestroyed(@v30.h_2 Surface surface);
    void onSurfaceReleased();
}
