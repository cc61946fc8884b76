/*
 * Holds the properties of the "post_end/edit" event. toMap adds isEdit through the inherited
 * loginFlag converter and the three string fields as-is, skipping any that are null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class PostEndEditEventProperty(
    actionId: String, communityId: Long,
    val isEdit: Boolean? = null,
    val currPageId: String? = null,
    val status: String? = null,
    val searchKeyword: String? = null
) : BaseEventProperty("post_end/edit", actionId, communityId) {

    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        // Only null is filtered out. A null isEdit omits the key, but false still produces an
        // entry.
        isEdit?.let { put(Keys.IS_EDIT, loginFlag(it)) }
        currPageId?.let { put(Keys.CURR_PAGE_ID, it) }
        status?.let { put(Keys.STATUS, it) }
        searchKeyword?.let { put(Keys.SEARCH_KEYWORD, it) }
    }

    object Keys {
        const val IS_EDIT = "is_edit"
        const val CURR_PAGE_ID = "curr_page_id"
        const val STATUS = "status"
        const val SEARCH_KEYWORD = "search_keyword"
    }
}
