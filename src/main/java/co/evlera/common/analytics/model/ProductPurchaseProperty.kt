/*
 * Builds properties for a "media" event. The base receives communityId, replaced by 0L when null,
 * together with ignoreCommunityId = true. toMap adds mediaId unconditionally and currPageId when
 * set.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty
import java.math.BigDecimal

class ProductPurchaseProperty(
    actionId: String,
    val currPageId: String? = null,
    communityId: Long? = null,
    val postId: String,
    val mediaId: String,
    val productId: String? = null,
    val price: BigDecimal? = null
) : BaseEventProperty("media", actionId, communityId ?: 0L, ignoreCommunityId = true) {

    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        // mediaId is non-nullable, so this key is present in every map built here.
        put(Keys.MEDIA_ID, mediaId)
        currPageId?.let { put(Keys.CURR_PAGE_ID, it) }
    }

    object Keys {
        const val CURR_PAGE_ID = "curr_page_id"
        const val MEDIA_ID = "media_id"
    }
}
