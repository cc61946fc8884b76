/*
 * Holds a non-null count beside a nullable item list; nothing checks that they agree.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceBizHour(
    val count: Int,
    val bizHourItem: List<VlogNaverPlaceBizHourItem>?
)
