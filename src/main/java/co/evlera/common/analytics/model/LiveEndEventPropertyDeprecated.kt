/*
 * Records the end of a live broadcast with the current post and video, play start, screen mode,
 * live status and three optional flags. As a NamedEvent, the same object also exposes the current
 * post id as its name. toMap starts from the base entries and adds only the fields that are
 * non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class LiveEndEventPropertyDeprecated(
    action_id: String,
    communityId: Long,
    private val currPostId: String? = null,
    private val currVideoId: String? = null,
    private val playStart: String? = null,
    private val screenMode: String? = null,
    private val liveStatus: String? = null,
    private val isAutoPlay: Boolean? = null,
    private val isFcOnly: Boolean? = null,
    private val isPurchased: Boolean? = null
) : BaseEventProperty(EVENT_ID, action_id, communityId), NamedEvent {

    /**
     * Falls back to an empty string when no current post id was supplied, so the name is never
     * null.
     */
    override fun getName(): String = currPostId ?: ""

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            // Only set fields become keys. For example, a call with just currPostId = "p1" yields
            // the base entries plus curr_post_id -> p1.
            currPostId?.let { put(LiveEndEventPropertyDeprecatedKeys.CURR_POST_ID, it) }
            currVideoId?. let { put(LiveEndEventPropertyDeprecatedKeys.CURR_VIDEO_ID, it) }
            playStart?. let { put(LiveEndEventPropertyDeprecatedKeys.PLAY_START, it) }
            screenMode?. let { put(LiveEndEventPropertyDeprecatedKeys.SCREEN_MODE, it) }
            liveStatus?. let { put(LiveEndEventPropertyDeprecatedKeys.LIVE_STATUS, it) }
            // The flags are written through loginFlag, not plain toString.
            isAutoPlay?. let { put(LiveEndEventPropertyDeprecatedKeys.IS_AUTO_PLAY, loginFlag(it)) }
            isFcOnly?. let { put(LiveEndEventPropertyDeprecatedKeys.IS_FC_ONLY, loginFlag(it)) }
            isPurchased?. let { put(LiveEndEventPropertyDeprecatedKeys.IS_PURCHASED, loginFlag(it)) }
        }
        return map
    }

    /**
     * play_start is the one key here that LiveEndViewerEventProperty does not have.
     */
    object LiveEndEventPropertyDeprecatedKeys {
        const val CURR_POST_ID = "curr_post_id"
        const val CURR_VIDEO_ID = "curr_video_id"
        const val PLAY_START = "play_start"
        const val SCREEN_MODE = "screen_mode"
        const val LIVE_STATUS = "live_status"
        const val IS_AUTO_PLAY = "is_auto_play"
        const val IS_FC_ONLY = "is_fc_only"
        const val IS_PURCHASED = "is_purchased"
    }

    private companion object {
        const val EVENT_ID = "live_end"
    }

}
