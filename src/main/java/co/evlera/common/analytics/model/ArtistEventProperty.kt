/*
 * Builds the analytics property for the "artist" page. The constructor hands the fixed page id,
 * the action id and the community id to BaseEventProperty. toMap() starts from the base class's
 * map and adds one entry for each optional argument that was given, keyed by the names in Keys.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class ArtistEventProperty(
    action_id: String,
    communityId: Long,
    private val listNum: String? = null,
    private val postId: String? = null,
    private val isFcOnly: Boolean? = null,
    private val itemOrder: String? = null,
    private val targetMemberId: String? = null,
    private val translationLanguage: String? = null,
    private val isSecret: Boolean? = null,
    private val isOn: Boolean? = null,
    private val specialMemberId: String? = null
) : BaseEventProperty("artist", action_id, communityId) {

    /**
     * A null argument leaves its key out entirely rather than sending an empty value. Booleans are
     * sent through loginFlag().
     */
    override fun toMap(): Map<String, String> {
        // A new map receives the base entries, so the extra keys can be added whatever kind of map
        // super.toMap() returns.
        val map = mutableMapOf<String, String>()
        map.putAll(super.toMap())
        // The extras are put after the base entries, so an extra key that matches a base key
        // replaces the base value.
        listNum?.let { map.put(Keys.LIST_NUM_KEY, it) }
        postId?.let { map.put(Keys.POST_ID_KEY, it) }
        isFcOnly?.let { map.put(Keys.IS_FC_ONLY_KEY, loginFlag(it)) }
        itemOrder?.let { map.put(Keys.ITEM_ORDER_KEY, it) }
        targetMemberId?.let { map.put(Keys.TARGET_MEMBER_ID_KEY, it) }
        isSecret?.let { map.put(Keys.IS_SECRET_KEY, loginFlag(it)) }
        isOn?.let { map.put(Keys.IS_ON_KEY, loginFlag(it)) }
        specialMemberId?.let { map.put(Keys.SPECIAL_MEMBER_ID_KEY, it) }
        // mutableMapOf keeps insertion order, so translation_language comes last in the map even
        // though it is declared before isSecret.
        translationLanguage?.let { map.put(Keys.TRANSLATION_LANGUAGE_KEY, it) }
        return map
    }

    /**
     * These are the exact strings sent as map keys for the optional fields.
     */
    object Keys {
        const val LIST_NUM_KEY = "list_num"
        const val POST_ID_KEY = "post_id"
        const val IS_FC_ONLY_KEY = "is_fc_only"
        const val ITEM_ORDER_KEY = "item_order"
        const val TARGET_MEMBER_ID_KEY = "target_member_id"
        const val IS_SECRET_KEY = "is_secret"
        const val IS_ON_KEY = "is_on"
        const val SPECIAL_MEMBER_ID_KEY = "special_member_id"
        const val TRANSLATION_LANGUAGE_KEY = "translation_language"
    }
}
