package com.naver.prismplayer.player.exocompat;

import java.nio.ByteBuffer;

import v30.g_2;
import v30.h_2;

/**
 * Callbacks for audio sink lifecycle: decoder setup, buffer writes, position, size and
 * skip-silence changes, and errors.
 */
public interface AudioSinkListener {

    void onDecoderInitialized(@g_2 String decoderName, long initializedTimestampMs, long initializationDurationMs, boolean reused);

    void onAudioSinkError();

    void onBufferWritten(@g_2 ByteBuffer buffer, int encoding, long presentationTimeUs);

    void onReset();

    void onEnabled();

    void onDisabled();

    void onPositionChanged(long playoutStartSystemTimeMs, long systemTimeMs);

    void onSkipSilenceChanged(boolean enabled, @h_2 Integer bytesPerFrame);

    void onSizeChanged(int bytesPerFrame, int bytesRemaining);
}
