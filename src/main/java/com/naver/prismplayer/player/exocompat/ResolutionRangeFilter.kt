package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import kotlin.ranges.IntRange
import kotlin.math.abs

/**
 * Keeps the variants whose short side is unknown or inside the resolution range; if none is left,
 * keeps only the variant closest to the start of the range.
 */
class ResolutionRangeFilter(
    private val resolutionRange: IntRange
) : (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist {
    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        // With no variants there is nothing to choose from, so the playlist is returned unchanged.
        if (masterPlaylist.variants.isEmpty()) {
            return masterPlaylist
        }
        val selected = masterPlaylist.variants.filter {
            // A short side of -1 means the size is unknown; such variants are always kept.
            val shortSide = it.format.minDimension()
            shortSide == -1 || shortSide in resolutionRange.first..resolutionRange
                .last
        }.ifEmpty {
            val target = resolutionRange.first
            // For a range starting at 720 with short sides 480 and 1440, the distances are 240 and
            // 720, so 480 is kept.
            masterPlaylist.variants.minByOrNull {
                val shortSide = it.format.minDimension()
                abs(shortSide - target)
            }?.let { listOf(it) } ?: masterPlaylist.variants.take(1)
        }
        return masterPlaylist.copy(variants = selected)
    }
}
