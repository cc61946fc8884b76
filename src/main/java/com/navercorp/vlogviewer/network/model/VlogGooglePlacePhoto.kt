/*
 * Describes one place photo by reference and size; only html_attributions is non-nullable.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGooglePlacePhoto(
    val photo_reference: String?,
    val height: Int?,
    val width: Int?,
    val html_attributions: List<String>
)
