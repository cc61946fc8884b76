/*
 * Describes the splash event with communityId fixed at -1L; toMap adds nothing and returns the
 * base map unchanged.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class SplashEventProperty(
    action_id: String
) : BaseEventProperty(EVENT_ID, action_id, communityId = -1L) {

    override fun toMap(): Map<String, String> {
        return super.toMap()
    }

    private companion object {
        const val EVENT_ID = "splash"
    }

}
