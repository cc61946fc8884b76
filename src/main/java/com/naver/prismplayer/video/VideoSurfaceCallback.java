/*
 * Callback for surface lifecycle events: creation, size changes with width and height, and
 * release; the surface passed may be null.
 */
package com.naver.prismplayer.video;

import android.view.Surface;

public interface VideoSurfaceCallback {
    /**
     * Surface callback
     */
    void onSurfaceChanged(@org.jetbrains.annotations.Nullable Surface surface, int width, int height);
    void onSurfaceCreated(@org.jetbrains.annotations.Nullable Surface surface);
    void onSurfaceReleased();
}
