/*
 * A callback interface for player start, stop, errors, loading, state save and restore, and focus
 * changes. Every method has a no-op default, and onLoad returns null, so implementers override
 * only what they need. The nested factory builds one listener per MediaSource3.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

interface PrismPlayerListener {
    fun onStart(player: PrismPlayer, media: Media) = Unit

    fun onStop(player: PrismPlayer) = Unit

    fun onError(player: PrismPlayer, error: PrismPlayerException) = Unit

    fun onLoad(player: PrismPlayer, source: MediaSource3): MediaLoader? = null

    fun onLoadPlayerState(player: PrismPlayer, media: Media) = Unit

    fun onSavePlayerState(player: PrismPlayer, media: Media) = Unit

    fun onPlayerFocusChanged(player: PrismPlayer, oldFocus: Int, newFocus: Int) = Unit

    fun onLoadError(player: PrismPlayer, error: PrismPlayerException) = Unit

    interface PrismPlayerListenerFactory {
        fun create(source: MediaSource3): PrismPlayerListener
    }
}
