/*
 * Takes the page id as a constructor argument and passes it straight to BaseEventProperty, so one
 * class can serve several pages. noticeId and noticeType are added when they are non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class NoticeEventProperty(
    pageId: String,
    actionId: String,
    communityId: Long,
    val noticeId: Long? = null,
    val noticeType: String? = null,
) : BaseEventProperty(pageId, actionId, communityId) {

    object Keys {
        const val noticeIdName = "notice_id"
        const val noticeTypeName = "notice_type"
    }

    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        if (noticeId != null)
            // The Long is stored as its decimal text, so 42L becomes "42".
            put(Keys.noticeIdName, noticeId.toString())
        if (noticeType != null)
            put(Keys.noticeTypeName, noticeType!!)
    }
}
