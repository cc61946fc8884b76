/*
 * A basic place record in which only id is non-null, so every instance needs one.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceInfoBaseResult(
    val id: String,
    val name: String?,
    val phone: String?,
    val address:String?,
    val coordinate: VlogNaverPlaceInfoCoordinate?
)
