/*
 * Adjusts the player's default playback session by narrowing its resolution defaults and creating
 * neither an audio focus handler nor an ad loader.
 */
package com.navercorp.vlogviewer

import com.naver.prismplayer.DefaultPlaybackSession
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlayerCapabilities
import com.naver.prismplayer.videoadvertise.VideoAdController

internal class VlogPlaybackSession : DefaultPlaybackSession() {
    override fun onCreatePlaybackParams(media: Media): PlaybackParams? {
        // If the parent creates no params, this returns null without changes; otherwise it sets
        // the default resolution to 720 and the maximum to 1080.
        return (super.onCreatePlaybackParams(media) ?: return null).apply {
            defaultResolution = 720
            maxResolution = 1080
        }
    }

    override fun onCreateAudioFocusHandler(media: Media): PlayerCapabilities? = null

    override fun onCreateAdLoader(media: Media): VideoAdController? = null
}
