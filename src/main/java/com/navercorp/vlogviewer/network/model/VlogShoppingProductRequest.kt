/*
 * Pairs a product number with its product type; neither may be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogShoppingProductRequest(
    val productNo: String,
    val productType: String,
)
