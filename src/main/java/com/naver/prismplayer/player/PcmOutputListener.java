package com.naver.prismplayer.player;

import java.nio.ByteBuffer;

import v30.g_2;

/**
 * Receives PCM output: format changes, written buffers and resets.
 */
public interface PcmOutputListener {

    void onReset();

    void onBuffer(@g_2 ByteBuffer buffer);

    void onFormat(int sampleRate, int channels, int encoding);
}
