/*
 * Supplies properties for the "fanletter/editor_artist_list" event, adding target_member_key on
 * top of the base map only when it is set.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterEditorReceiverProperty(
    actionId: String,
    communityId: Long,
    val targetMemberKey: String? = null
) : BaseEventProperty("fanletter/editor_artist_list", actionId, communityId) {

    object Keys {
        const val targetMemberKeyName = "target_member_key"
    }

    /**
     * With targetMemberKey null, the result holds the same entries as super.toMap(), but in a
     * freshly built map.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        if (targetMemberKey != null)
            put(Keys.targetMemberKeyName, targetMemberKey!!)
    }
}
