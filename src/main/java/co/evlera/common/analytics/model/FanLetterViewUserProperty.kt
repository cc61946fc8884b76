/*
 * Describes one analytics event under the fixed name "fanletter/view_user". It hands actionId and
 * communityId to BaseEventProperty, and communityId falls back to -1L when omitted. All seven
 * extra fields are optional strings copied into the map unchanged.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterViewUserProperty(
    actionId: String,
    communityId: Long = -1L,
    val currValue: String? = null,
    val itemOrder: String? = null,
    val postId: String? = null,
    val reportReason: String? = null,
    val selectValue: String? = null,
    val targetMemberId: String? = null,
    val targetMemberKey: String? = null
) : BaseEventProperty("fanletter/view_user", actionId, communityId) {

    /**
     * Starts from the base class's entries, then adds one entry per non-null field. A null field
     * leaves its key out rather than sending an empty value, so a missing key means "not set".
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        currValue?.let { put(Keys.CURR_VALUE, it) }
        itemOrder?.let { put(Keys.ITEM_ORDER, it) }
        postId?.let { put(Keys.POST_ID, it) }
        reportReason?.let { put(Keys.REPORT_REASON, it) }
        selectValue?.let { put(Keys.SELECT_VALUE, it) }
        targetMemberId?.let { put(Keys.TARGET_MEMBER_ID, it) }
        targetMemberKey?.let { put(Keys.TARGET_MEMBER_KEY, it) }
    }

    object Keys {
        const val CURR_VALUE = "curr_value"
        const val ITEM_ORDER = "item_order"
        const val POST_ID = "post_id"
        const val REPORT_REASON = "report_reason"
        const val SELECT_VALUE = "select_value"
        const val TARGET_MEMBER_ID = "target_member_id"
        const val TARGET_MEMBER_KEY = "target_member_key"
    }
}
