/*
 * Creates HlsManifestParser instances that all carry this factory's feature set, playlist window,
 * reorder count and duration thresholds.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable
import com.naver.prismplayer.Feature
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory

class HlsManifestParserFactory(
    val features: Set<Feature>,
    val playlistWindow: kotlin.ranges.IntRange? = null,
    val bringToTopCount: Int = 0,
    val minDurationUs: Long = 0,
    val targetDurationUs: Long = 0
) : HlsPlaylistParserFactory {
    /**
     * Passes the multivariant and previous media playlists through, so the parser transforms the
     * multivariant one and seeds its inner parser with both.
     */
    override fun a(multivariantPlaylist: HlsMultivariantPlaylist, previousPlaylist: HlsMediaPlaylist?): ParsingLoadable.Parser<HlsPlaylist> {
        return HlsManifestParser(
            features,
            playlistWindow,
            bringToTopCount,
            minDurationUs,
            targetDurationUs,
            multivariantPlaylist,
            previousPlaylist
        )
    }

    /**
     * Passes no playlists, so the parser falls back to HlsMultivariantPlaylist.EMPTY and no
     * previous media playlist.
     */
    override fun b(): ParsingLoadable.Parser<HlsPlaylist> {
        return HlsManifestParser(
            features,
            playlistWindow,
            bringToTopCount,
            minDurationUs,
            targetDurationUs
        )
    }
}
