/*
 * Describes the live_end/finish analytics event, adding live status and screen mode to the base
 * entries only when each is given.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class LiveEndFinishEventProperty(
    action_id: String,
    communityId: Long,
    private val liveStatus: String? = null,
    private val screenMode: String? = null,
) : BaseEventProperty(EVENT_ID, action_id, communityId) {

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            // Each field is independent: with liveStatus set and screenMode null, only live_status
            // is added after the base entries.
            liveStatus?.let { put(LiveEndFinishEventPropertyKeys.LIVE_STATUS, it) }
            screenMode?.let { put(LiveEndFinishEventPropertyKeys.SCREEN_MODE, it) }
        }
        return map
    }

    object LiveEndFinishEventPropertyKeys{
        const val LIVE_STATUS = "live_status"
        const val SCREEN_MODE = "screen_mode"
    }

    private companion object {
        const val EVENT_ID = "live_end/finish"
    }
}
