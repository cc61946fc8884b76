/*
 * Holds a place's map position and zoom level; every field may be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceInfoCoordinate(
    val x: Float?,
    val y: Float?,
    val map_zoom_level: Int?,
    val is_exact: String?
)
