/*
 * Parses HLS playlists through DuplicatableHlsPlaylistParser and post-processes each result.
 * Multivariant playlists run through an array of transforms built from the feature set and
 * constructor options. Media playlists may be passed to trimSegments when both duration thresholds
 * are set. Any multivariant playlist given to the constructor is transformed once and seeded into
 * the inner parser together with the previous media playlist.
 */
package com.naver.prismplayer.player.exocompat

import android.net.Uri
import com.naver.android.exoplayer2.source.hls.playlist.DuplicatableHlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.common.util.Util
import com.naver.prismplayer.Feature
import com.naver.prismplayer.isFeatureEnabled
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import java.io.IOException
import java.io.InputStream

class HlsManifestParser(
    private val features: Set<Feature>,
    private val playlistWindow: kotlin.ranges.IntRange? = null,
    private val bringToTopCount: Int = 0,
    private val minDurationUs: Long = 0,
    private val targetDurationUs: Long = 0,
    masterPlaylist: HlsMultivariantPlaylist? = null,
    previousMediaPlaylist: HlsMediaPlaylist? = null
) : ParsingLoadable.Parser<HlsPlaylist> {
    /**
     * Must stay declared before parser: property initializers run in declaration order, and the
     * parser initializer reads transforms, so moving this line below it would leave them
     * uninitialized there.
     */
    private val transforms = createTransforms()
    /**
     * Without a multivariant playlist, the inner parser is seeded with
     * HlsMultivariantPlaylist.EMPTY.
     */
    private val parser = DuplicatableHlsPlaylistParser(
        masterPlaylist?.let { ExoPlayerCompat.interceptHlsPlaylist(it, transforms) } ?: HlsMultivariantPlaylist.EMPTY,
        previousMediaPlaylist
    )

    /**
     * Transforms apply in the order added: ResolutionRangeFilter, then BringToTopReorderer, then
     * IndependentSegmentsPlaylistTransform. The window is used only when its n() is non-negative
     * and below its p(). The reorderer is added only when HLS_MANIFEST_REORDER is enabled and
     * bringToTopCount is positive. The result is an empty array when nothing applies.
     */
    fun createTransforms(): Array<(HlsMultivariantPlaylist) -> HlsMultivariantPlaylist> {
        return mutableListOf<(HlsMultivariantPlaylist) -> HlsMultivariantPlaylist>().also { transforms ->
            playlistWindow?.takeIf { it.n() >= 0 && it.n() < it.p() }
                ?.let { transforms.add(ResolutionRangeFilter(it)) }
            if (Feature.HLS_MANIFEST_REORDER.isFeatureEnabled(features) && bringToTopCount > 0) {
                transforms.add(BringToTopReorderer(bringToTopCount))
            }
            if (Feature.INDEPENDENT_SEGMENTS.isFeatureEnabled(features)) {
                transforms.add(IndependentSegmentsPlaylistTransform())
            }
        }.toTypedArray()
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist {
        // Playlists that are neither multivariant nor media playlists are returned as parsed.
        return parser.parse(uri, inputStream).let { playlist ->
            when (playlist) {
                is HlsMultivariantPlaylist -> ExoPlayerCompat.interceptHlsPlaylist(playlist, transforms)
                is HlsMediaPlaylist -> {
                    val durationUs = playlist.m
                    // -9223372036854775807L is C.TIME_UNSET
                    if (minDurationUs > 0 && targetDurationUs > 0 && playlist.e == -9223372036854775807L && durationUs > minDurationUs) {
                        // The larger of durationUs and targetDurationUs. Example: with min 30 s
                        // and target 60 s, a 90 s playlist yields 90 s and a 45 s playlist yields
                        // 60 s.
                        val trimmed =
                            if (durationUs > targetDurationUs) durationUs else targetDurationUs
                        trimSegments(playlist, trimmed)
                    } else {
                        playlist
                    }
                }
                else -> playlist
            }
        }
    }
}
