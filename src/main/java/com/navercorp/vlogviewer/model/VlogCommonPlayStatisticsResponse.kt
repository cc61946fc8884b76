/*
 * Holds a statistics reply made of a delivery count and a success flag.
 */
package com.navercorp.vlogviewer.model

data class VlogCommonPlayStatisticsResponse(
        val deliveryCount: Int,
        val isSuccess: Boolean
)
