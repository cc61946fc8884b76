package com.naver.prismplayer.api.playinfo.dash

/**
 * How a [Representation]'s segments are addressed: [SingleSegmentBase], [SegmentList] or
 * [SegmentTemplate].
 */
interface SegmentInfo
