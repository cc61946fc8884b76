/*
 * Request body carrying an address, a sid and the Float values px and py.
 */
package com.navercorp.vlogviewer.network.model

data class VlogPlaceKeepRequest(
    val address: String,
    val px: Float,
    val py: Float,
    val sid: String,
)
