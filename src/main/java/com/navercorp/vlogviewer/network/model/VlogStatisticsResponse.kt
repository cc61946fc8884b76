package com.navercorp.vlogviewer.network.model

/***
 *   "id": "Z2zwomAJNqGmN5uP",
 *   "isSuccess": true
 */
data class VlogStatisticsResponse(
    val id: String,
    val isSuccess: Boolean? = null,
)
