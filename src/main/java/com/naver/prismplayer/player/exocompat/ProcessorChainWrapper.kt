package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.common.PlaybackParameters
import com.naver.prismplayer.player.audio.AudioEffect

/**
 * Delegates to the base audio processor chain and forwards playback parameter updates to the
 * given [AudioEffect] instances.
 */
class ProcessorChainWrapper(
    private val baseChain: DefaultAudioSink.c_2,
    private val extraProcessors: Array<AudioEffect>?
) : DefaultAudioSink.c_2 by baseChain {

    /**
     * The base chain's result is discarded and the requested parameters are returned unchanged;
     * each effect gets their x and y as gains.
     */
    override fun a(playbackParameters: PlaybackParameters): PlaybackParameters {
        baseChain.a(playbackParameters)
        extraProcessors?.forEach { processor ->
            processor.setGains(playbackParameters.x, playbackParameters.y)
        }
        return playbackParameters
    }
}
