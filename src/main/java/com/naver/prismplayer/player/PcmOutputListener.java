package com.naver.prismplayer.player;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * Receives PCM output: format changes, written buffers and resets.
 */
public interface PcmOutputListener {

    void onReset();

    void onBuffer(@NotNull ByteBuffer buffer);

    void onFormat(int sampleRate, int channels, int encoding);
}
