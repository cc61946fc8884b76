package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.common.PlaybackParameters
import com.naver.prismplayer.player.audio.AudioEffect

/**
 * Delegates to the base audio processor chain and forwards playback parameter updates to the
 * given [AudioEffect] instances.
 */
class ProcessorChainWrapper(
    private val baseChain: DefaultAudioSink.AudioProcessorChain,
    private val extraProcessors: Array<AudioEffect>?
) : DefaultAudioSink.AudioProcessorChain by baseChain {

    /**
     * The base chain's result is discarded and the requested parameters are returned unchanged;
     * each effect gets their speed and pitch as gains.
     */
    override fun applyPlaybackParameters(playbackParameters: PlaybackParameters): PlaybackParameters {
        baseChain.applyPlaybackParameters(playbackParameters)
        extraProcessors?.forEach { processor ->
            processor.setGains(playbackParameters.speed, playbackParameters.pitch)
        }
        return playbackParameters
    }
}
