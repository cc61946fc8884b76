/*
 * Picks, within one track group, the track whose bitrate lies closest to a fixed target. The
 * choice is recomputed on every updateSelectedTrack call, and the Factory hands the same target to
 * each selection it creates through TrackSelectionUtil.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource
import kotlin.math.abs
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.exoplayer.trackselection.BaseTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator

class BitrateTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    private val targetBitrate: Int
) : BaseTrackSelection(group, *tracks) {
    /**
     * Computed at construction so getSelectedIndex has a value before the first update.
     */
    private var selectedIndex: Int = findClosestIndex()

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<MediaChunkIterator>
    ) {
        selectedIndex = findClosestIndex()
    }

    /**
     * Linear scan keeping the smallest absolute distance; the strict < keeps the earliest index on
     * ties. Example: bitrates 500000, 1000000 and 2000000 with target 1500000 give distances
     * 1000000, 500000 and 500000, so index 1 wins.
     */
    fun findClosestIndex(): Int {
        val size = length
        var offset = Int.MAX_VALUE
        var index = 0

        for (i in 0 until size) {
            val format = getFormat(i)
            val diff = abs(format.bitrate - targetBitrate)
            if (diff < offset) {
                offset = diff
                index = i
            }
        }
        return index
    }

    override fun getSelectedIndex(): Int {
        return selectedIndex
    }

    override fun getSelectionData(): Any? {
        return null
    }

    override fun getSelectionReason(): Int {
        return 2
    }

    class Factory(private val bitrate: Int) : ExoTrackSelection.Factory {
        override fun createTrackSelections(
            definitions: Array<ExoTrackSelection.Definition?>,
            bandwidthMeter: BandwidthMeter,
            mediaPeriodId: MediaSource.MediaPeriodId,
            timeline: Timeline
        ): Array<ExoTrackSelection?> {
            return TrackSelectionUtil.createTrackSelectionsForDefinitions(
                definitions
            ) { definition: ExoTrackSelection.Definition -> BitrateTrackSelection(definition.group, definition.tracks, bitrate) }
        }
    }
}
