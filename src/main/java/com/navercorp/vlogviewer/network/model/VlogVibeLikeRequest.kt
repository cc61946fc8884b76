/*
 * Request body carrying a guest token and timestamp; reactionType defaults to "like".
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeLikeRequest(
    val guestToken: String,
    val timestamp: Long,
    val reactionType: String = "like"
)
