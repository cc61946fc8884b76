/*
 * Generic property where the caller chooses the page id. toMap() returns a new copy of the base
 * map with no extra keys.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class PageActionEventProperty(
    page_id: String,
    action_id: String,
    communityId: Long,
) : BaseEventProperty(page_id, action_id, communityId) {

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll(super.toMap())
        return map
    }
}
