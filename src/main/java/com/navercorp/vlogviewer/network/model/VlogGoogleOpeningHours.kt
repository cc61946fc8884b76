/*
 * Holds a place's opening hours; every property may be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGoogleOpeningHours (
    val open_now: Boolean?,
    val periods: List<VlogGoogleOpenPeriod>?,
    val weekday_text: List<String>?
)
