/*
 * Carries book details as nullable strings, avgPoint and publishDay included, plus a nested
 * nullable VlogBookPriceResult holding the price.
 */
package com.navercorp.vlogviewer.network.model

data class VlogBookDetailResponse(
    val author: String?,
    val avgPoint: String?,
    val publishDay: String?,
    val publisher: String?,
    val thumbnail: String?,
    val title: String?,
    val url: String?,
    val bookPrice:VlogBookPriceResult?
)
