/*
 * Describes the "fanletter/view_artist" event, whose communityId defaults to -1L so callers may
 * leave it out. toMap layers seven optional string fields over the base map and skips each one
 * that is null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterViewArtistProperty(
    actionId: String,
    communityId: Long = -1L,
    val currValue: String? = null,
    val postId: String? = null,
    val reportReason: String? = null,
    val selectValue: String? = null,
    val specialMemberId: String? = null,
    val targetMemberId: String? = null,
    val targetMemberKey: String? = null,
) : BaseEventProperty("fanletter/view_artist", actionId, communityId) {

    /**
     * These snake_case names are the keys that toMap writes, so renaming one changes the key the
     * event carries.
     */
    object Keys {
        const val currValueName = "curr_value"
        const val postIdName = "post_id"
        const val reportReasonName = "report_reason"
        const val selectValueName = "select_value"
        const val specialMemberIdName = "special_member_id"
        const val targetMemberIdName = "target_member_id"
        const val targetMemberKeyName = "target_member_key"
    }

    /**
     * Every key here is distinct, so the order of the puts does not change the result. With every
     * field null, the map equals the base entries.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        if (currValue != null)
            put(Keys.currValueName, currValue!!)
        if (postId != null)
            put(Keys.postIdName, postId!!)
        if (reportReason != null)
            put(Keys.reportReasonName, reportReason!!)
        if (selectValue != null)
            put(Keys.selectValueName, selectValue!!)
        if (specialMemberId != null)
            put(Keys.specialMemberIdName, specialMemberId!!)
        if (targetMemberId != null)
            put(Keys.targetMemberIdName, targetMemberId!!)
        if (targetMemberKey != null)
            put(Keys.targetMemberKeyName, targetMemberKey!!)
    }
}
