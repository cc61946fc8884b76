/*
 * Pairs a nullable day number with a nullable time string.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGoogleOpenHour(
    val day: Int?,
    val time: String?
)
