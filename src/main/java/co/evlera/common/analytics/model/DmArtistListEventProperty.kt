/*
 * Builds the parameter map for events on the dm/artist_list page. toMap copies the base entries
 * and then adds each of the five optional string fields under its key when set. An event built
 * with only an action id therefore carries just the base entries.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

/**
 * This constructor takes no timestamp.
 */
class DmArtistListEventProperty(
    actionId: String,
    val dmId: String? = null,
    val searchKeyword: String? = null,
    val targetCommunityId: String? = null,
    val itemOrder: String? = null,
    val productId: String? = null,
) : BaseEventProperty(
    page_id = "dm/artist_list",
    action_id = actionId,
) {

    object DmArtistListEventKeys {
        const val DM_ID_KEY = "dm_id"
        const val SEARCH_KEYWORD_KEY = "search_keyword"
        /**
         * The property name and key differ: targetCommunityId is sent as target_comm_id.
         */
        const val TARGET_COMMUNITY_ID_KEY = "target_comm_id"
        const val ITEM_ORDER_KEY = "item_order"
        const val PRODUCT_ID_KEY = "product_id"
    }

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll(super.toMap())

        dmId?.let { map[DmArtistListEventKeys.DM_ID_KEY] = it }
        searchKeyword?.let { map[DmArtistListEventKeys.SEARCH_KEYWORD_KEY] = it }
        targetCommunityId?.let { map[DmArtistListEventKeys.TARGET_COMMUNITY_ID_KEY] = it }
        itemOrder?.let { map[DmArtistListEventKeys.ITEM_ORDER_KEY] = it }
        productId?.let { map[DmArtistListEventKeys.PRODUCT_ID_KEY] = it }

        return map
    }
}
