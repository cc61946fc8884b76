/*
 * Keeps a StreamSource only when its track id equals the id of the audio track given at
 * construction.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.quality.AudioTrack2

internal class AudioTrackStreamFilter(
    private val audioTrack: AudioTrack2
) : (StreamSource) -> Boolean {
    override fun invoke(stream: StreamSource): Boolean = stream.track.id == audioTrack.id
}
