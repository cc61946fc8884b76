/*
 * Carries a collection_book analytics event with optional post, toggle, target member, link and
 * translation details. The constructor hands the event id, action id and community id to
 * BaseEventProperty. toMap then layers the optional fields on top of the base entries.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class CollectionBookEventProperty(
    action_id: String,
    communityId: Long,
    private val postId: String? = null,
    private val postType: String? = null,
    private val isOn: Boolean? = null,
    private val translationLanguage: String? = null,
    private val targetMemberId: String? = null,
    private val linkUrl: String? = null,
) : BaseEventProperty(EVENT_ID, action_id, communityId) {

    object CollectionBookEventPropertyKeys {
        const val CONTENT_ID = "content_id"
        const val CONTENT_TYPE = "content_type"
        const val POST_ID = "post_id"
        const val POST_TYPE = "post_type"
        const val IS_ON = "is_on"
        const val TARGET_MEMBER_ID = "target_member_id"
        const val LINK_URL = "link_url"
        const val TRANSLATION_LANGUAGE = "translation_language"
    }

    /**
     * Only non-null constructor fields are written, and isOn goes through loginFlag. The map
     * keeps insertion order, so keys follow these puts, not the constructor order.
     */
    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>().apply {
            // Base entries go in first, so a later put with the same key would replace that value
            // while keeping its position.
            putAll(super.toMap())
            postId?.let { put(CollectionBookEventPropertyKeys.POST_ID, it) }
            postType?.let { put(CollectionBookEventPropertyKeys.POST_TYPE, it) }
            // For example, isOn = false still adds is_on, while isOn = null adds nothing.
            isOn?.let { put(CollectionBookEventPropertyKeys.IS_ON, loginFlag(it)) }
            targetMemberId?.let { put(CollectionBookEventPropertyKeys.TARGET_MEMBER_ID, it) }
            linkUrl?.let { put(CollectionBookEventPropertyKeys.LINK_URL, it) }
            translationLanguage?.let { put(CollectionBookEventPropertyKeys.TRANSLATION_LANGUAGE, it) }

        }
        // The result is a new map each call, so changing it does not touch the base map.
        return map
    }

    private companion object {
        const val EVENT_ID = "collection_book"
    }

}
