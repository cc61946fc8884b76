/*
 * Describes the artistpedia/profile event, whose map holds only the base entries copied into a new
 * mutable map, since it adds no fields.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class ArtistpediaProfileProperty(
    action_id: String,
    communityId: Long = -1L, // community_id=-1
) : BaseEventProperty(
    EVENT_ID, action_id, communityId
) {

    override fun toMap(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            putAll(super.toMap())

        }
    }

    private companion object {
        const val EVENT_ID = "artistpedia/profile"
    }

}
