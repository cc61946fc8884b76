package com.navercorp.vlogviewer.network.model

/**
 * Only location is non-null here; viewPort and location_type may be absent.
 */
data class VlogGoogleGeometry(
    val location: VlogGoogleLocation,
    val viewPort: VlogGoogleViewPort?,
    val location_type: String?
)
