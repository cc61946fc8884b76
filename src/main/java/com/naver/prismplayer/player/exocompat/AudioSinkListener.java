/*
 * Callback set for audio sink activity: decoder setup, errors, written buffers with their encoding
 * and presentation time, reset, enable and disable, position, skip-silence and size changes.
 */
package com.naver.prismplayer.player.exocompat;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AudioSinkListener {

    void onDecoderInitialized(@NotNull String decoderName, long initializedTimestampMs, long initializationDurationMs, boolean reused);

    void onAudioSinkError();

    void onBufferWritten(@NotNull ByteBuffer buffer, int encoding, long presentationTimeUs);

    void onReset();

    void onEnabled();

    void onDisabled();

    void onPositionChanged(long playoutStartSystemTimeMs, long systemTimeMs);

    void onSkipSilenceChanged(boolean enabled, @Nullable Integer bytesPerFrame);

    void onSizeChanged(int bytesPerFrame, int bytesRemaining);
}
