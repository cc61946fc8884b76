/*
 * Holds a required location with an optional viewport and location_type; the Moshi @Json
 * annotation reads the JSON key viewport into viewPort.
 */
package com.navercorp.vlogviewer.network.model

import com.squareup.moshi.Json

data class VlogGoogleGeometry(
    val location: VlogGoogleLocation,
    @Json(name = "viewport")
    val viewPort: VlogGoogleViewPort?,
    val location_type: String?
)
