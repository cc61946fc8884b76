/*
 * Fixes the event to "notice/post" and adds notice_id over the base map only when noticeId is
 * given.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class NoticePostEventProperty(
    actionId: String,
    communityId: Long,
    val noticeId: Long? = null,
) : BaseEventProperty("notice/post", actionId, communityId) {

    object Keys {
        const val noticeIdName = "notice_id"
    }

    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        if (noticeId != null)
            // toString writes the number in decimal, so 1001L is stored as "1001".
            put(Keys.noticeIdName, noticeId.toString())
    }
}
