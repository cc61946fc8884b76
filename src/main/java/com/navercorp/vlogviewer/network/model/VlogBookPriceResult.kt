/*
 * Wraps a single nullable Int price, used as the bookPrice field of VlogBookDetailResponse.
 */
package com.navercorp.vlogviewer.network.model

data class VlogBookPriceResult(
    val bookPrice: Int?
)
