/*
 * Holds an error code constant for audio sink errors.
 */
package com.naver.prismplayer.player.exocompat;

import org.jetbrains.annotations.NotNull;

public final class ErrorCodes {
    public static final int AUDIO_SINK_ERROR = 10002;
    @NotNull
    public static final ErrorCodes INSTANCE = new ErrorCodes();
}
