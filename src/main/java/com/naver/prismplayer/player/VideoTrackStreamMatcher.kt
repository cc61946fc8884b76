package com.naver.prismplayer.player

import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.quality.VideoQuality2

/**
 * Accepts a stream only when its track id equals the given quality's id.
 */
internal class VideoTrackStreamMatcher(private val quality: VideoQuality2) : (StreamSource) -> Boolean {
    override fun invoke(it: StreamSource): Boolean {
        return it.track.id == quality.id
    }
}
