/*
 * Follows the same pattern for the "fanletter/viewer" event name. The base class receives actionId
 * and communityId (default -1L), and toMap adds the five optional string fields only when they are
 * non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterViewerProperty(
    actionId: String,
    communityId: Long = -1L,
    val currPostId: String? = null,
    val specialMemberId: String? = null,
    val targetMemberId: String? = null,
    val targetMemberKey: String? = null,
    val translationLanguage: String? = null
) : BaseEventProperty("fanletter/viewer", actionId, communityId) {

    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        // Base entries go in first, so any field key that matched a base key would overwrite the
        // base value rather than be overwritten.
        putAll(super.toMap())
        currPostId?.let { put(Keys.CURR_POST_ID, it) }
        specialMemberId?.let { put(Keys.SPECIAL_MEMBER_ID, it) }
        targetMemberId?.let { put(Keys.TARGET_MEMBER_ID, it) }
        targetMemberKey?.let { put(Keys.TARGET_MEMBER_KEY, it) }
        translationLanguage?.let { put(Keys.TRANSLATION_LANGUAGE, it) }
    }

    object Keys {
        const val CURR_POST_ID = "curr_post_id"
        const val SPECIAL_MEMBER_ID = "special_member_id"
        const val TARGET_MEMBER_ID = "target_member_id"
        const val TARGET_MEMBER_KEY = "target_member_key"
        const val TRANSLATION_LANGUAGE = "translation_language"
    }
}
