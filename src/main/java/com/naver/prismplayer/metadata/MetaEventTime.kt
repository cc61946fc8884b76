/*
 * Timing rule for a metadata event, checked against a playback position by isActiveAt.
 */
package com.naver.prismplayer.metadata

data class MetaEventTime(
    val method: MetaEventMethod,
    val time: Long,
    val duration: Long,
    /**
     * if method == `TIME_TABLE`
     */
    val table: List<MetaEventTime> = emptyList()
)
