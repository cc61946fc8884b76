/*
 * Pairs a required mediaTime with an optional eventId string.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EventTable(
    val mediaTime: Long,
    val eventId: String? = null
)
