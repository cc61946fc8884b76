/*
 * Creates a delegating player with a new playback session as its progress listener, ignoring the
 * context and engine type passed in.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.DelegatingPrismPlayer
import com.naver.prismplayer.player.PrismPlayer

class DefaultPlayerFactory : PrismPlayer.PrismPlayerFactory {
    override fun create(context: Context, playerEngineType: Any?): PrismPlayer {
        return DelegatingPrismPlayer().apply {
            progressListener = MediaPlaybackSession()
        }
    }
}
