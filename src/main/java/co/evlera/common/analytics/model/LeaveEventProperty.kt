/*
 * Property for the "leave" page that adds nothing, so toMap() returns the base map unchanged.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class LeaveEventProperty(
    action_id: String,
    communityId: Long
) : BaseEventProperty("leave", action_id, communityId) {


    override fun toMap(): Map<String, String> {
        return super.toMap()
    }
}
