/*
 * Like-list reply in which contents, guest token and timestamp may each be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeLikeResponse(
    val contents: List<ContentListResult>?,
    val guestToken: String?,
    val timestamp: Long?
)
