/*
 * Pairs an opening and a closing VlogGoogleOpenHour into one period, and either may be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGoogleOpenPeriod(
    val open: VlogGoogleOpenHour?,
    val close: VlogGoogleOpenHour?
)
