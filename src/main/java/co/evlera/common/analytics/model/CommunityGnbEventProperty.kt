/*
 * Builds the parameter map for events on the gnb/community page, starting from
 * BaseEventProperty.toMap and adding live state, notice id and link URL only when they are
 * non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class CommunityGnbEventProperty(
    actionId: String,
    timestamp: Long,
    val isOnLive: Boolean? = null,
    val noticeId: Long? = null,
    val linkUrl: String? = null,
) :
    BaseEventProperty(
        page_id = "gnb/community",
        action_id = actionId,
    ) {

    object CommunityGnbEventKeys {
        const val IS_ON_LIVE_KEY = "is_on_live"
        const val NOTICE_ID_KEY = "notice_id"
        const val LINK_URL_KEY = "link_url"
    }

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll(super.toMap())

        // The live flag goes through loginFlagString, while the notice id, a Long, is turned into
        // decimal text below.
        isOnLive?.let { map[CommunityGnbEventKeys.IS_ON_LIVE_KEY] = loginFlagString(it) }
        noticeId?.let { map[CommunityGnbEventKeys.NOTICE_ID_KEY] = it.toString() }
        linkUrl?.let { map[CommunityGnbEventKeys.LINK_URL_KEY] = it }

        return map
    }
}
