/*
 * Reply with a non-null guest token and timestamp, matching VlogVibeLikeRequest's required fields.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeLikeTokenResponse(
    val guestToken: String,
    val timestamp: Long
)
