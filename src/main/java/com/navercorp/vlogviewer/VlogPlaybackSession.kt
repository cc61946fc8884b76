package com.navercorp.vlogviewer

import com.naver.prismplayer.DefaultPlaybackSession
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.i_2
import com.naver.prismplayer.player.w0_2
import com.naver.prismplayer.videoadvertise.h_2

internal class VlogPlaybackSession : DefaultPlaybackSession() {
    /**
     * Returns null when the base class gives no params, and the two calls below are skipped.
     */
    override fun onCreatePlaybackParams(media: Media): w0_2? =
        (super.onCreatePlaybackParams(media) ?: return null).apply {
            U0(720)
            M0(1080)
        }

    override fun onCreateAudioFocusHandler(media: Media): i_2? = null

    override fun onCreateAdLoader(media: Media): h_2? = null
}
