/*
 * Builds properties for the "pop_up/service" event. Popup id, popup type and content type are
 * required and written on every call, while current page and link URL are optional.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

/**
 * communityId is the last parameter and defaults to -1L, so it is set either by name or after all
 * the earlier arguments.
 */
class PopupEventProperty(
    actionId: String,
    val popupId: Long,
    val popupType: String,
    val contentType: String,
    val currPageId: String? = null,
    val linkUrl: String? = null,
    communityId: Long = -1L
) : BaseEventProperty("pop_up/service", actionId, communityId) {

    object Keys {
        const val popupIdName = "popup_id"
        const val popupTypeName = "popup_type"
        const val contentTypeName = "content_type"
        const val currPageIdName = "curr_page_id"
        const val linkUrlName = "link_url"
    }

    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        // popupId is a non-null Long written as decimal text, so 7L becomes "7". The three
        // required entries are present in every map this returns.
        put(Keys.popupIdName, popupId.toString())
        put(Keys.popupTypeName, popupType)
        put(Keys.contentTypeName, contentType)
        if (currPageId != null)
            put(Keys.currPageIdName, currPageId)
        if (linkUrl != null)
            put(Keys.linkUrlName, linkUrl)
    }
}
