/*
 * Describes one place in detail: address, contact, location, hours, photos, rating and links.
 */
package com.navercorp.vlogviewer.network.model

/**
 * Only place_id is non-nullable, so every other property may be null and callers must check it
 * before use.
 */
data class VlogGooglePlaceDetailResult(
    val address_components: List<VlogGoogleAddressComponent>?,
    val adr_address: String?,
    val formatted_address: String?,
    val formatted_phone_number: String?,
    val geometry: VlogGoogleGeometry?,
    val icon: String?,
    val id: String?,
    val international_phone_number: String?,
    val name: String?,
    val opening_hours: VlogGoogleOpeningHours?,
    val permanently_closed: Boolean?,
    val photos: List<VlogGooglePlacePhoto>?,
    val place_id: String,
    val rating: Float?,
    val reference: String?,
    val types: List<String>?,
    val url: String?,
    val utc_offset: Int?,
    val vicinity: String?,
    val website: String?
)
