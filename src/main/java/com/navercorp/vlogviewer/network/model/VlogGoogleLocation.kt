/*
 * Holds a latitude and longitude pair as non-null Float values.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGoogleLocation(
    val lat: Float,
    val lng: Float
)
