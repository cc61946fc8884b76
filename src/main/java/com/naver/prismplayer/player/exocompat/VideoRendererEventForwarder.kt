package com.naver.prismplayer.player.exocompat

import android.view.Surface
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.common.VideoSize

/**
 * Forwards every video renderer event to delegate; with a null delegate, all events are dropped.
 */
internal class VideoRendererEventForwarder(private val delegate: VideoRendererEventListener?) : VideoRendererEventListener {
    private var surface: Surface? = null

    /**
     * Synchronized so a surface set on one thread is seen by the thread reporting frames.
     */
    @Synchronized
    fun getSurface() = surface

    @Synchronized
    fun setSurface(value: Surface?) {
        surface = value
    }

    override fun O(format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        delegate?.O(format, decoderReuseEvaluation)
    }

    override fun c0(videoSize: VideoSize) {
        delegate?.c0(videoSize)
    }

    override fun f(
        decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long
    ) {
        delegate?.f(decoderName, initializedTimestampMs, initializationDurationMs)
    }

    override fun e(decoderName: String) {
        delegate?.e(decoderName)
    }

    override fun f0(decoderCounters: DecoderCounters) {
        delegate?.f0(decoderCounters)
    }

    override fun g0(decoderCounters: DecoderCounters) {
        delegate?.g0(decoderCounters)
    }

    override fun x(format: Format) {
        delegate?.x(format)
    }

    override fun k(videoCodecError: Exception) {
        delegate?.k(videoCodecError)
    }

    override fun l(count: Int, elapsedMs: Long) {
        delegate?.l(count, elapsedMs)
    }

    override fun s(totalProcessingOffsetUs: Long, frameCount: Int) {
        delegate?.s(totalProcessingOffsetUs, frameCount)
    }

    override fun n(surface: Any, renderTimeMs: Long) {
        // Reports the surface stored through setSurface instead of the one passed in.
        delegate?.n(this.surface as Any, renderTimeMs)
    }
}
