/*
 * Carries one item's catalogue and purchase details (title, media count, thumbnails, body,
 * caution, QR image URL and purchase flags), with basicInfo and additionalInfo nested, as a
 * Serializable data class.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

/**
 * All sixteen properties are nullable and default to zero, empty, false or null; serializing a
 * non-null basicInfo or additionalInfo entry requires those types to be Serializable too.
 */
data class VodInfo(
    val id: Int? = 0,
    val communityId: Int? = 0,
    val type: String? = "",
    val title: String? = "",
    val mediaCount: Int? = 0,
    val purchasedItemCreatedAt: String? = "",
    val storeItemId: String? = "",
    val thumbnailPath: String? = "",
    val verticalThumbnailImgPath: String? = "",
    val body: String? = "",
    val caution: String? = "",
    val basicInfo: BasicInfo? = null,
    val additionalInfo: List<AdditionalInfo?>? = null,
    val qrImgUrl: String? = "",
    val purchased: Boolean? = false,
    val isPurchased: Boolean? = false
): Serializable
