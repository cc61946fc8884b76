/*
 * Describes one shopping product attached to a vlog as custom data, tagged "shopping" and usable
 * both as a layer and as a link. The layer view holder type reuses that same tag. A link only
 * counts when the link string holds some non-whitespace character. Price defaults to 0, and the
 * customer-review flag defaults to "N".
 */
package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData

data class VlogShoppingCustomData(val productId: String,
                                  val title: String, val isCompareType: String?,
                                  val thumbnail: String?,
                                  val mallName: String?, val productType: String?,
                                  val productDetailType: String?,
                                  val link: String, private val isNaverPay: String?,
                                  private var price: Int = 0,
                                  var isReviewedByCustomer: String = "N")
    : VlogCustomData(), VlogLinkEnable, VlogLayerEnable {
    companion object {
        const val TYPE = "shopping"
    }

    override val type: String = TYPE

    override val layerViewHolderType: String get() {
        return TYPE
    }

    override fun hasLayer(): Boolean {
        return true
    }

    override fun hasLink(): Boolean {
        // Returns false for "" or whitespace-only text.
        return !link.isBlank()
    }

    /**
     * Returns the raw string even when it is blank, so hasLink is the check for a usable link.
     */
    override val linkUrl: String? get() {
        return link
    }
}
