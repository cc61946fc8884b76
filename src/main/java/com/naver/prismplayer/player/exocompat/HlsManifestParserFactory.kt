package com.naver.prismplayer.player.exocompat

import com.naver.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.naver.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.naver.android.exoplayer2.upstream.ParsingLoadable
import com.naver.prismplayer.Feature
import ys.g_2
import ys.h_2

/**
 * Every parser it creates shares the same feature set, window, count and duration limits.
 */
class HlsManifestParserFactory(
    val features: Set<Feature>,
    val playlistWindow: nz.l_2? = null,
    val bringToTopCount: Int = 0,
    val minDurationUs: Long = 0,
    val targetDurationUs: Long = 0
) : h_2 {
    /**
     * This parser is seeded with the given multivariant playlist and the previous media playlist.
     */
    override fun a(multivariantPlaylist: HlsMultivariantPlaylist, previousPlaylist: HlsMediaPlaylist?): ParsingLoadable.Parser<g_2> {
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
     * This parser has no master or previous playlist, so it starts from
     * HlsMultivariantPlaylist.EMPTY.
     */
    override fun b(): ParsingLoadable.Parser<g_2> {
        return HlsManifestParser(
            features,
            playlistWindow,
            bringToTopCount,
            minDurationUs,
            targetDurationUs
        )
    }
}
