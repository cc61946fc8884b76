/*
 * Builds the parameter map for events on the media_end/video page and also gives the event a name
 * through NamedEvent. The name and the curr_post_id entry both come from currentPostId. The two
 * flags go through loginFlag, and any null field adds no key.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MediaEndVideoEventPropertyDeprecated(
    actionId: String,
    timestamp: Long,
    val currentPostId: String? = null,
    val currentVideoId: String? = null,
    val isFanClubOnly: Boolean? = null,
    val isPurchased: Boolean? = null,
) :
    BaseEventProperty(
        page_id = "media_end/video",
        action_id = actionId,
    ), NamedEvent {

    object MediaEndVideoEventKeys {
        const val CURR_POST_ID_KEY = "curr_post_id"
        const val CURR_VIDEO_ID_KEY = "curr_video_id"
        const val IS_FC_ONLY_KEY = "is_fc_only"
        const val IS_PURCHASED_KEY = "is_purchased"
    }

    /**
     * A null currentPostId yields an empty name rather than null.
     */
    override fun getName() = currentPostId.orEmpty()

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll(super.toMap())

        currentPostId?.let { map[MediaEndVideoEventKeys.CURR_POST_ID_KEY] = it }
        currentVideoId?.let { map[MediaEndVideoEventKeys.CURR_VIDEO_ID_KEY] = it }
        isFanClubOnly?.let { map[MediaEndVideoEventKeys.IS_FC_ONLY_KEY] = loginFlag(it) }
        isPurchased?.let { map[MediaEndVideoEventKeys.IS_PURCHASED_KEY] = loginFlag(it) }

        return map
    }
}
