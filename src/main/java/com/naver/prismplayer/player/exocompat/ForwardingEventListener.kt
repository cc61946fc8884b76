/*
 * Relays every AudioSinkListener callback to the listener currently held in delegate, with the
 * arguments unchanged. While delegate is null, each call is dropped, so the target can be swapped
 * or cleared without registering this object again.
 */
package com.naver.prismplayer.player.exocompat

import java.nio.ByteBuffer

/**
 * 이벤트를 [delegate] 로 전달하는 클래스
 */
class ForwardingEventListener : AudioSinkListener {
    /**
     * Read again on each callback, so a new value takes effect from the next event, and null stops
     * delivery.
     */
    var delegate: AudioSinkListener? = null
    override fun onDecoderInitialized(name: String, timeMs: Long, durationMs: Long, installed: Boolean) {
        delegate?.onDecoderInitialized(name, timeMs, durationMs, installed)
    }

    override fun onBufferWritten(buffer: ByteBuffer, sizeBytes: Int, writtenUs: Long) {
        delegate?.onBufferWritten(buffer, sizeBytes, writtenUs)
    }

    override fun onEnabled() {
        delegate?.onEnabled()
    }

    override fun onDisabled() {
        delegate?.onDisabled()
    }

    override fun onAudioSinkError() {
        delegate?.onAudioSinkError()
    }

    override fun onReset() {
        delegate?.onReset()
    }

    override fun onPositionChanged(positionUs: Long, bufferUs: Long) {
        delegate?.onPositionChanged(positionUs, bufferUs)
    }

    override fun onSkipSilenceChanged(skipSilenceEnabled: Boolean, skippedUs: Int?) {
        delegate?.onSkipSilenceChanged(skipSilenceEnabled, skippedUs)
    }

    override fun onSizeChanged(width: Int, height: Int) {
        delegate?.onSizeChanged(width, height)
    }
}
