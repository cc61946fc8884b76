/*
 * Holds events as pairs of a Long and a message, plus scheme, value and timescale.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EventStream(
    val events: List<Pair<Long, EventMessage>>? = null,
    val schemeIdUri: String? = null,
    val value: String? = null,
    val timescale: Long = 0L
)
