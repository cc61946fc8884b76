/*
 * Relays every VideoRendererEventListener callback to an optional delegate and does nothing when
 * the delegate is null. It also holds a surface that callers set through synchronized accessors.
 * onRenderedFirstFrame reports this stored surface instead of the one the renderer passes, so the
 * surface should be set before the first frame renders.
 */
package com.naver.prismplayer.player.exocompat

import android.view.Surface
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.common.VideoSize

internal class VideoRendererEventForwarder(private val delegate: VideoRendererEventListener?) : VideoRendererEventListener {
    /**
     * Read and written through the synchronized accessors, so both use this instance's lock.
     */
    private var surface: Surface? = null

    @Synchronized
    fun getSurface() = surface

    @Synchronized
    fun setSurface(value: Surface?) {
        surface = value
    }

    override fun onVideoInputFormatChanged(format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        delegate?.onVideoInputFormatChanged(format, decoderReuseEvaluation)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        delegate?.onVideoSizeChanged(videoSize)
    }

    override fun onVideoDecoderInitialized(
        decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long
    ) {
        delegate?.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs)
    }

    override fun onVideoDecoderReleased(decoderName: String) {
        delegate?.onVideoDecoderReleased(decoderName)
    }

    override fun onVideoEnabled(decoderCounters: DecoderCounters) {
        delegate?.onVideoEnabled(decoderCounters)
    }

    override fun onVideoDisabled(decoderCounters: DecoderCounters) {
        delegate?.onVideoDisabled(decoderCounters)
    }

    /**
     * Overload for callers that have no DecoderReuseEvaluation. It forwards null in its place.
     */
    fun onVideoInputFormatChanged(format: Format) {
        delegate?.onVideoInputFormatChanged(format, null)
    }

    override fun onVideoCodecError(videoCodecError: Exception) {
        delegate?.onVideoCodecError(videoCodecError)
    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long) {
        delegate?.onDroppedFrames(count, elapsedMs)
    }

    override fun onVideoFrameProcessingOffset(totalProcessingOffsetUs: Long, frameCount: Int) {
        delegate?.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount)
    }

    override fun onRenderedFirstFrame(surface: Any, renderTimeMs: Long) {
        // The surface argument is ignored, and the delegate receives the stored surface field.
        delegate?.onRenderedFirstFrame(this.surface as Any, renderTimeMs)
    }
}
