/*
 * Builds the parameter map for events on the media_end/image_viewer page: the base entries plus
 * curr_post_id when currentPostId is non-null, and only the base entries otherwise.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MediaEndImageViewerEventProperty(
    actionId: String,
    timestamp: Long,
    val currentPostId: String? = null,
) :
    BaseEventProperty(
        page_id = "media_end/image_viewer",
        action_id = actionId,
    ) {

    object MediaEndImageViewerEventKeys {
        const val CURR_POST_ID_KEY = "curr_post_id"
    }

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll(super.toMap())

        currentPostId?.let { map[MediaEndImageViewerEventKeys.CURR_POST_ID_KEY] = it }

        return map
    }
}
