package com.naver.prismplayer

/**
 * The part of a media that plays: from [startMsValue] to [endMsValue] in milliseconds of the
 * source. An [endMsValue] of Long.MIN_VALUE plays to the end of the source.
 */
data class Clip(
    val startMsValue: Long = 0L,
    val endMsValue: Long = Long.MIN_VALUE
)
