package com.naver.prismplayer.analytics.audio;

public final class AudioTimeKt {
    public static final double getSecondsRounded(long millis) {
        return getSeconds(millis);
    }

    /**
     * Converts milliseconds to fractional seconds, then clamps below at 0: 1500 gives 1.5.
     */
    public static final double getSeconds(long millis) {
        return kotlin.ranges.RangesKt.coerceAtLeast(millis / 1000.0d, 0.0d);
    }
}
