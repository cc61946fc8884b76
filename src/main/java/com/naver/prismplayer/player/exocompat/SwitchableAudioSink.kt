/*
 * Receives PCM buffers and format changes from a TeeAudioProcessor and forwards them to whichever
 * PcmOutputListener is currently attached. flush remembers the last format, so a listener attached
 * later is configured before it gets any data. After release, configure and enqueue are no longer
 * forwarded.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.audio.TeeAudioProcessor
import com.naver.prismplayer.player.PcmOutputListener
import com.naver.prismplayer.utils.isFalse
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Audio buffer sink that forwards to a replaceable downstream [PcmOutputListener].
 */
class SwitchableAudioSink : TeeAudioProcessor.AudioBufferSink {
    /**
     * A value of -1 means no format has been seen yet; the sink setter checks only lastSampleRate
     * for this.
     */
    private var lastSampleRate: Int = -1
    private var lastChannelCount: Int = -1
    private var lastEncoding: Int = -1
    private val released = AtomicBoolean(false)

    var sink: PcmOutputListener? = null
        set(value) {
            // Replays the last known format to the new listener.
            if (lastSampleRate != -1 && released.isFalse() && value != null) {
                value.configure(
                    lastSampleRate,
                    lastChannelCount,
                    lastEncoding
                )
            }
            field = value
        }

    override fun handleBuffer(buffer: ByteBuffer) {
        if (released.isFalse()) sink?.enqueue(buffer)
    }

    override fun flush(sampleRate: Int, channelCount: Int, encoding: Int) {
        if (released.get()) return
        // A repeated format, such as 44100 Hz and 2 channels with the same encoding flushed twice,
        // causes only one configure call.
        if (lastSampleRate == sampleRate && lastChannelCount == channelCount && lastEncoding == encoding) return
        lastSampleRate = sampleRate
        lastChannelCount = channelCount
        lastEncoding = encoding
        sink?.configure(
            sampleRate,
            channelCount,
            encoding
        )
    }

    fun release() {
        // getAndSet makes any later release call a no-op, so the listener is released at most
        // once.
        if (!released.getAndSet(true)) {
            sink?.release()
            // This assignment goes through the setter with null, so no format is replayed.
            sink = null
        }
    }
}
