/*
 * Builds the analytics property for the "artistpedia" page by copying the base class's map and
 * adding each optional field that is not null. itemOrder, listNum and noticeId are numbers and are
 * sent as their decimal text, so itemOrder = 3 is sent as "3".
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class ArtistpediaEventProperty(
    action_id: String,
    communityId: Long,
    private val targetMemberId: String? = null,
    private val linkUrl: String? = null,
    private val postId: String? = null,
    private val postType: String? = null,
    private val itemOrder: Int? = null,
    private val listNum: Int? = null,
    private val mediaType: String? = null,
    private val noticeId: Long? = null,
    private val currPageId: String? = null
) : BaseEventProperty("artistpedia", action_id, communityId) {

    override fun toMap(): Map<String, String> {
        // apply returns the map it was called on, so the filled mutable map is returned as the
        // read-only Map type.
        return mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            targetMemberId?.let { put(Keys.TARGET_MEMBER_ID_KEY, it) }
            linkUrl?.let { put(Keys.LINK_URL_KEY, it) }
            postId?.let{ put(Keys.POST_ID_KEY, it) }
            postType?.let { put(Keys.POST_TYPE_KEY, it) }
            itemOrder?.let { put(Keys.ITEM_ORDER_KEY, it.toString()) }
            listNum?.let { put(Keys.LIST_NUM_KEY, it.toString()) }
            mediaType?.let { put(Keys.MEDIA_TYPE_KEY, it) }
            // A Long notice id such as 1200L becomes "1200", with no suffix.
            noticeId?.let { put(Keys.NOTICE_ID_KEY, it.toString()) }
            currPageId?.let { put(Keys.CURR_PAGE_ID_KEY, it) }
        }

    }

    /**
     * Several names (post_id, item_order, list_num, target_member_id) repeat
     * ArtistEventProperty.Keys but are declared again here, so changing one set does not change
     * the other.
     */
    object Keys {
        const val TARGET_MEMBER_ID_KEY = "target_member_id"
        const val LINK_URL_KEY = "link_url"
        const val POST_ID_KEY = "post_id"
        const val POST_TYPE_KEY = "post_type"
        const val ITEM_ORDER_KEY = "item_order"
        const val LIST_NUM_KEY = "list_num"
        const val MEDIA_TYPE_KEY = "media_type"
        const val NOTICE_ID_KEY = "notice_id"
        const val CURR_PAGE_ID_KEY = "curr_page_id"
    }
}
