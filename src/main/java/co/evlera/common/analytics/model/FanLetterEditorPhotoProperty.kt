/*
 * Builds the property map for the "fanletter/editor_photo" event by copying the base entries and
 * then adding each optional field only when it is non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterEditorPhotoProperty(
    actionId: String,
    communityId: Long,
    val targetMemberKey: String? = null,
    val currPageId: String? = null,
) : BaseEventProperty("fanletter/editor_photo", actionId, communityId) {

    object Keys {
        const val targetMemberKeyName = "target_member_key"
        const val currPageIdName = "curr_page_id"
    }

    /**
     * Base entries go in first, so a field here with the same key as a base entry would replace
     * it. For example, targetMemberKey "m1" with currPageId null adds only target_member_key=m1.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        if (targetMemberKey != null)
            put(Keys.targetMemberKeyName, targetMemberKey!!)
        if (currPageId != null)
            put(Keys.currPageIdName, currPageId!!)
    }
}
