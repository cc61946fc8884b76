/*
 * Receiver of PCM output: configure sets the sample rate, channel count and encoding, enqueue
 * takes data buffers, and release takes no arguments.
 */
package com.naver.prismplayer.player;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

public interface PcmOutputListener {

    void release();

    void enqueue(@NotNull ByteBuffer buffer);

    void configure(int sampleRate, int channels, int encoding);
}
