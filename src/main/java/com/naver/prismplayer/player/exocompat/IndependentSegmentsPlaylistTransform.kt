/*
 * Multivariant-playlist transform that returns a copy with hasIndependentSegments set to true and
 * every other copied field unchanged.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist

class IndependentSegmentsPlaylistTransform : ((HlsMultivariantPlaylist) -> HlsMultivariantPlaylist) {
    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        return masterPlaylist.copy(hasIndependentSegments = true)
    }
}
