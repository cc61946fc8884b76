/*
 * Kotlin extensions that attach a frame-metadata observer to a playback builder's player, or hand
 * a callback to a player as a named message.
 */
package com.naver.prismplayer.multiview

import com.naver.prismplayer.PrismPlaybackBuilder
import com.naver.prismplayer.player.PrismPlayer

fun PrismPlaybackBuilder.observeFrameMetadata(observer: (String) -> Unit) {
    // Nothing is registered when the builder has no player.
    getPlayer()?.also { player ->
        addEventListener(MultiViewFrameMetadataObserver(player, observer))
    }
}

fun PrismPlayer.setFrameMetadataListener(callback: MultiViewCallback?) {
    sendMessage("MULTIVIEW_FRAME_METADATA", callback)
}
