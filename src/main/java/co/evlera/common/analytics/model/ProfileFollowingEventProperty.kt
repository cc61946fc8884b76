/*
 * Property for the "profile/following" page. toMap() adds nothing to the base map, and Keys has no
 * entries.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class ProfileFollowingEventProperty(
    action_id: String,
    communityId: Long
) : BaseEventProperty("profile/following", action_id, communityId) {
    override fun toMap(): Map<String, String> {
        return super.toMap()
    }

    object Keys
}
