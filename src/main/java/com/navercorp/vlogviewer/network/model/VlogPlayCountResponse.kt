/*
 * Pairs a momentId with its count, and both are non-null Longs.
 */
package com.navercorp.vlogviewer.network.model

data class VlogPlayCountResponse(
    val momentId: Long,
    val count: Long
)
