package com.naver.prismplayer.player.exocompat

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import com.naver.prismplayer.player.PlayerEvent
import java.nio.ByteBuffer

class AnalyticsAudioProcessor(
    private val analyticsListener: (PlayerEvent) -> Unit
) : BaseAudioProcessor() {
    override fun d(): Boolean {
        return false
    }

    /**
     * Reports every input format together with this.b, then returns the format unchanged.
     */
    override fun l(inputAudioFormat: AudioProcessor.a_2): AudioProcessor.a_2 {
        analyticsListener(PlayerEvent.AudioFormatChanged(this.b, inputAudioFormat))
        return inputAudioFormat
    }

    override fun e(inputBuffer: ByteBuffer) {

    }
}
