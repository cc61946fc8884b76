/*
 * Holds the booking fields is_imp and reserve_url as nullable strings.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverBookingResult(
    val is_imp: String?,
    val reserve_url: String?
)
