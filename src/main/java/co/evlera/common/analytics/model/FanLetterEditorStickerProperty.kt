/*
 * Produces the map for the "fanletter/editor_sticker" event. It starts from the BaseEventProperty
 * entries and then adds up to three optional string entries, writing each one only when its field
 * is non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterEditorStickerProperty(
    actionId: String,
    communityId: Long,
    val targetMemberKey: String? = null,
    val currPageId: String? = null,
    val resourceId: String? = null,
) : BaseEventProperty("fanletter/editor_sticker", actionId, communityId) {

    object Keys {
        const val targetMemberKeyName = "target_member_key"
        const val currPageIdName = "curr_page_id"
        const val resourceIdName = "resource_id"
    }

    /**
     * These entries are put after the base copy, so they override any base key with the same name.
     * For example, resourceId "s7" on its own yields the base entries plus resource_id=s7.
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
