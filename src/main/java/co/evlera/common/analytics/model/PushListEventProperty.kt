/*
 * Builds the "push_list" page property. Here the community id is optional, and the five extra
 * fields are added to the base map only when they are not null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

/**
 * For example, PushListEventProperty("click", bannerId = 7) gives the base entries with community
 * -1, plus banner_id = "7".
 */
class PushListEventProperty(
    actionId: String,
    communityId: Long? = null,
    private val bannerId: Long? = null,
    private val targetCommId: Long? = null,
    private val postId: String? = null,
    private val pushId: String? = null,
    private val pushType: String? = null,
) : BaseEventProperty(
    page_id = "push_list",
    action_id = actionId,
    // -1 stands for "no community"
    communityId = communityId ?: -1L
) {

    override fun toMap(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            bannerId?.let { put(Keys.BANNER_ID_KEY, it.toString()) }
            // targetCommId gets no default, unlike communityId, so when it is null the key is left
            // out rather than sent as -1.
            targetCommId?.let { put(Keys.TARGET_COMM_ID_KEY, it.toString()) }
            postId?.let { put(Keys.POST_ID_KEY, it) }
            pushId?.let { put(Keys.PUSH_ID_KEY, it) }
            pushType?.let { put(Keys.PUSH_TYPE_KEY, it) }
        }
    }

    object Keys {
        const val BANNER_ID_KEY = "banner_id"
        const val TARGET_COMM_ID_KEY = "target_comm_id"
        const val POST_ID_KEY = "post_id"
        const val PUSH_ID_KEY = "push_id"
        const val PUSH_TYPE_KEY = "push_type"
    }
}
