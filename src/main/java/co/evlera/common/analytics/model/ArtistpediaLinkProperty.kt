/*
 * Builds the property map for the artistpedia/link_list event: the base entries from
 * BaseEventProperty come first, and link_url follows only when a link URL was given.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class ArtistpediaLinkProperty(
    action_id: String,
    communityId: Long = -1L, // community_id=-1
    private val linkUrl: String? = null
) : BaseEventProperty(
    EVENT_ID, action_id, communityId
) {

    override fun toMap(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            // A null linkUrl leaves the key out entirely rather than sending an empty value.
            linkUrl?.let { put(ArtistpediaLinkPropertyKeys.LINK_URL, it) }

        }
    }

    object ArtistpediaLinkPropertyKeys {
        const val LINK_URL = "link_url"
    }

    private companion object {
        const val EVENT_ID = "artistpedia/link_list"
    }

}
