/*
 * Describes one DASH representation: its track, optional protection and event descriptors, and one
 * segment-info variant that the typed accessors below narrow by cast.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.player.quality.Track

class Representation(
        val id: String,
        val baseURL: BaseURL? = null,
        val track: Track,
        val contentProtections: List<ContentProtection>? = null,
        val presentationTimeOffsetUs: Long = 0,
        val inbandEventStreams: List<Descriptor>? = null,
        val segmentInfo: SegmentInfo? = null,
        val manifestUrl: String? = null) {

    /**
     * Computed once on first access; true only when segmentInfo is one of the three listed
     * variants, so any other SegmentInfo type counts as unsegmented.
     */
    val isSegmented by lazy {
        segmentInfo != null &&
                (segmentInfo is SingleSegmentBase || segmentInfo is SegmentTemplate || segmentInfo is SegmentList)
    }

    /**
     * Each typed accessor returns null when segmentInfo is null or a different variant.
     */
    val segmentList: SegmentList?
        get() = segmentInfo as? SegmentList

    val segmentTemplate: SegmentTemplate?
        get() = segmentInfo as? SegmentTemplate

    val singleSegmentBase: SingleSegmentBase?
        get() = segmentInfo as? SingleSegmentBase

    companion object {
        const val REVISION_ID_DEFAULT = -1L
    }
}
