/*
 * Segment info that lists its media segment URLs explicitly, with an optional initialization URL
 * and timeline.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentList(
        val initialization: SegmentURL?,
        val timescale: Long,
        val presentationTimeOffset: Long,
        val startNumber: Long,
        val duration: Long,
        val segmentTimeline: SegmentTimeline? = null,
        val mediaSegments: List<SegmentURL>? = null) : SegmentInfo
