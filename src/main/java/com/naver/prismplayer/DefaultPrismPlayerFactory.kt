/*
 * Creates each player as a DelegatingPrismPlayer with a new DefaultPlaybackSession as its progress
 * listener; context and extra are not used.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.DelegatingPrismPlayer
import com.naver.prismplayer.player.PrismPlayer

class DefaultPrismPlayerFactory : PrismPlayer.PrismPlayerFactory {
    override fun create(context: Context, extra: Any?): PrismPlayer =
        DelegatingPrismPlayer().also {
            it.progressListener = DefaultPlaybackSession()
        }
}
