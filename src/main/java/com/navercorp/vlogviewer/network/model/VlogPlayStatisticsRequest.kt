/*
 * Request carrying an accessUrl with an Int count and a Long duration.
 */
package com.navercorp.vlogviewer.network.model

data class VlogPlayStatisticsRequest(
    val accessUrl: String,
    val count: Int,
    val duration: Long,
)
