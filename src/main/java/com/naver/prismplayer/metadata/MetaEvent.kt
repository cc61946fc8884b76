/*
 * Describes one event by id, criteria and time, with optional custom data and regions defaulting
 * to none.
 */
package com.naver.prismplayer.metadata

data class MetaEvent(
    val eventId: String,
    val criteria: String,
    val time: MetaEventTime,
    val customData: String? = null,
    val regions: List<MetaEventRegion> = emptyList()
)
