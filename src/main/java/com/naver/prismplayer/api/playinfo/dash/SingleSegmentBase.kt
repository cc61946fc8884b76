/*
 * Implements SegmentInfo with an optional initialization URL, timescale, optional offset and index
 * range.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SingleSegmentBase(
    val initialization: SegmentURL?,
    val timescale: Long,
    val presentationTimeOffset: Long?,
    val indexStart: Long,
    val indexLength: Long
) : SegmentInfo
