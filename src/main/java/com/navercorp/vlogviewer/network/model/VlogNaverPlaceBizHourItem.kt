/*
 * Describes one hours entry with nullable fields; isDayOff is an Int, not a Boolean.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceBizHourItem(
    val type: String?,
    val startTime: String?,
    val endTime: String?,
    val description: String?,
    val isDayOff: Int?
)
