/*
 * Describes purchased content with its status, thumbnails, ids and period, plus optional nested
 * paid item and SvodGroupResponse records.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

/**
 * Ids default to 0 and strings to an empty string, yet every field still accepts null; only the
 * two nested responses default to null.
 */
data class PurchasedItem(
    val id: Int? = 0,
    val contentId: Int? = 0,
    val contentType: String? = "",
    val market: String? = "",
    val status: String? = "",
    val thumbnailUrl: String? = "",
    val verticalThumbnailImgUrl: String? = "",
    val statusUpdatedAt: String? = "",
    val startedAt: String? = "",
    val endedAt: String? = "",
    val communityId: Int? = 0,
    val paidItemId: Int? = 0,
    val storeItemId: String? = "",
    val tvodType: String? = "",
    val tvodTitle: String? = "",
    val durationType: String? = "",
    val paidItemResponse: PaidItemResponse? = null,
    val svodGroupResponse: SvodGroupResponse? = null,
    val title: String? = "",
) : Serializable
