/*
 * Produces the map for the "fanletter/editor_template" event with the same shape as the sticker
 * one. Base entries come first, then target member, current page and resource, each skipped when
 * null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterEditorTemplateProperty(
    actionId: String,
    communityId: Long,
    val targetMemberKey: String? = null,
    val currPageId: String? = null,
    val resourceId: String? = null,
) : BaseEventProperty("fanletter/editor_template", actionId, communityId) {

    object Keys {
        const val targetMemberKeyName = "target_member_key"
        const val currPageIdName = "curr_page_id"
        const val resourceIdName = "resource_id"
    }

    /**
     * If all three fields are null, only the base entries remain. If currPageId is "p2" and
     * resourceId is "t1", curr_page_id=p2 and resource_id=t1 are added.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        if (targetMemberKey != null)
            put(Keys.targetMemberKeyName, targetMemberKey!!)
        if (currPageId != null)
            put(Keys.currPageIdName, currPageId!!)
        if (resourceId != null)
            put(Keys.resourceIdName, resourceId!!)
    }
}
