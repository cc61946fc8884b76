package com.navercorp.vlogviewer.network.model

/**
 * Both fields are nullable, so a reply may omit bookmarkIds or deleteCount.
 */
data class VlogPlaceRemoveKeepResponse (
    val bookmarkIds: List<Int>?,
    val deleteCount: Int?
)
