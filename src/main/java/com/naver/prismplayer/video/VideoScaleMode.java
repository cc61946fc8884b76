/*
 * Holds integer scale-mode codes 0, 1 and 2; its private constructor leaves INSTANCE as the only
 * object.
 */
package com.naver.prismplayer.video;

public final class VideoScaleMode {
    public static final int MODE_FIT = 0;
    public static final int MODE_FILL = 1;
    public static final int MODE_STRETCH = 2;
    @org.jetbrains.annotations.NotNull
    public static final VideoScaleMode INSTANCE = new VideoScaleMode();

    private VideoScaleMode() {
    }
}
