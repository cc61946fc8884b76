/*
 * Reports audio format changes to an analytics listener without touching the audio: onConfigure
 * passes each new input format straight through, and isActive always returns false, so queueInput
 * has nothing to do.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import com.naver.prismplayer.player.PlayerEvent
import java.nio.ByteBuffer

class AnalyticsAudioProcessor(
    private val analyticsListener: (PlayerEvent) -> Unit
) : BaseAudioProcessor() {
    override fun isActive(): Boolean {
        return false
    }

    /**
     * Reports every input format together with the current input format, then returns the format unchanged.
     */
    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        // this.inputAudioFormat is the base class field, not the parameter, so the event pairs the
        // format previously in use with the newly requested one.
        analyticsListener(PlayerEvent.AudioFormatChanged(this.inputAudioFormat, inputAudioFormat))
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {

    }
}
