package com.naver.prismplayer.player.trackselection

import com.naver.android.exoplayer2.Timeline
import com.naver.android.exoplayer2.source.l_2
import kotlin.math.abs
import lt.c0_2
import lt.c_2
import lt.r_2
import nt.d_2
import rs.i0_2
import ts.n_2
import ts.o_2

/**
 * Stays on the track nearest targetBitrate and ignores measured bandwidth.
 */
class BitrateTrackSelection(
    group: i0_2,
    tracks: IntArray,
    private val targetBitrate: Int
) : c_2(group, *tracks) {
    private var selectedIndex: Int = findClosestIndex()

    override fun s(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<n_2>,
        mediaChunkIterators: Array<o_2>
    ) {
        // Recomputed on every evaluation so the choice follows the current formats.
        selectedIndex = findClosestIndex()
    }

    /**
     * A strict < keeps the earlier index on a tie. For example, with target 1500000 and tracks
     * 1000000 and 2000000, both differ by 500000, so 0 is returned. An empty group also returns 0.
     */
    fun findClosestIndex(): Int {
        val size = d
        var offset = Int.MAX_VALUE
        var index = 0

        for (i in 0 until size) {
            val format = e(i)
            val diff = abs(format.F3 - targetBitrate)
            if (diff < offset) {
                offset = diff
                index = i
            }
        }
        return index
    }

    override fun a(): Int {
        return selectedIndex
    }

    override fun h(): Any? {
        return null
    }

    override fun q(): Int {
        return 2
    }

    class Factory(private val bitrate: Int) : r_2.b_2 {
        override fun a(
            definitions: Array<r_2.a_2?>,
            bandwidthMeter: d_2,
            mediaPeriodId: l_2.b_2,
            timeline: Timeline
        ): Array<r_2?> {
            // Builds one fixed-bitrate selection per definition.
            return c0_2.d(
                definitions
            ) { definition: r_2.a_2 -> BitrateTrackSelection(definition.a, definition.b, bitrate) }
        }
    }
}
