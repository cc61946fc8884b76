/*
 * Holds an optional list of timeline entries; absent by default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentTimeline(
    val elements: List<SegmentTimelineElement>? = null
)
