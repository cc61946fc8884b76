/*
 * Records the live_end/viewer analytics event with the current post and video, screen mode, live
 * status and three optional flags. Unlike LiveEndEventPropertyDeprecated, it carries no play start
 * and is not a NamedEvent. toMap copies the base entries into a new map and then appends each
 * non-null field under its key.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class LiveEndViewerEventProperty(
    action_id: String,
    communityId: Long,
    private val currPostId: String? = null,
    private val currVideoId: String? = null,
    private val screenMode: String? = null,
    private val liveStatus: String? = null,
    private val isAutoPlay: Boolean? = null,
    private val isFcOnly: Boolean? = null,
    private val isPurchased: Boolean? = null
) : BaseEventProperty(EVENT_ID, action_id, communityId) {

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            // The order of these puts fixes the key order of the returned map: post, video, screen
            // mode, live status, then the flags.
            currPostId?.let { put(LiveEndViewerEventPropertyKeys.CURR_POST_ID, it) }
            currVideoId?. let { put(LiveEndViewerEventPropertyKeys.CURR_VIDEO_ID, it) }
            screenMode?. let { put(LiveEndViewerEventPropertyKeys.SCREEN_MODE, it) }
            liveStatus?. let { put(LiveEndViewerEventPropertyKeys.LIVE_STATUS, it) }
            // A null flag is left out of the map rather than sent as false. Set flags are written
            // through loginFlag.
            isAutoPlay?. let { put(LiveEndViewerEventPropertyKeys.IS_AUTO_PLAY, loginFlag(it)) }
            isFcOnly?. let { put(LiveEndViewerEventPropertyKeys.IS_FC_ONLY, loginFlag(it)) }
            isPurchased?. let { put(LiveEndViewerEventPropertyKeys.IS_PURCHASED, loginFlag(it)) }
        }
        return map
    }

    /**
     * The key strings match those of LiveEndEventPropertyDeprecated, except that there is no
     * play_start.
     */
    object LiveEndViewerEventPropertyKeys {
        const val CURR_POST_ID = "curr_post_id"
        const val CURR_VIDEO_ID = "curr_video_id"
        const val SCREEN_MODE = "screen_mode"
        const val LIVE_STATUS = "live_status"
        const val IS_AUTO_PLAY = "is_auto_play"
        const val IS_FC_ONLY = "is_fc_only"
        const val IS_PURCHASED = "is_purchased"
    }

    private companion object {
        const val EVENT_ID = "live_end/viewer"
    }

}
