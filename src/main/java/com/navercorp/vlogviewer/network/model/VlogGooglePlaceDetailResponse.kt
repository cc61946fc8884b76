/*
 * Wraps a place-detail reply: status text, attribution strings and an optional result.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGooglePlaceDetailResponse(
    val status: String?,
    val html_attributions: List<String>?,
    val result: VlogGooglePlaceDetailResult?
)
