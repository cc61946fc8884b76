/*
 * Passes the video quality unchanged to onVideoTrackChanged, without the estimate step used for
 * quality changes.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoQuality2

internal class PublishVideoTrackChanged(private val quality: VideoQuality2) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onVideoTrackChanged(quality)
    }
}
