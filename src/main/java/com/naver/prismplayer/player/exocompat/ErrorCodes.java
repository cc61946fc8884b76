package com.naver.prismplayer.player.exocompat;

import v30.g_2;

public final class ErrorCodes {
    /**
     * Numeric code used to report audio sink failures.
     */
    public static final int AUDIO_SINK_ERROR = 10002;
    @g_2
    public static final ErrorCodes INSTANCE = new ErrorCodes();
}
