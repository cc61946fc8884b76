/*
 * Holds a latitude and longitude pair as double-precision values, compared structurally.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogCoordinate(
    val latitude: Double,
    val longitude: Double
)
