/*
 * Builds the "media_end/video_viewer" property map for a community. It adds the post, video and
 * screen-mode strings and three flags to the base map, each only when non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MediaEndVideoViewerEventProperty(
  actionId: String,
  communityId: Long,
  private val currPostId: String? = null,
  private val currVideoId: String? = null,
  private val screenMode: String? = null,
  private val isAutoPlay: Boolean? = null,
  private val isFcOnly: Boolean? = null,
  private val isPurchased: Boolean? = null,
) : BaseEventProperty("media_end/video_viewer", actionId, communityId) {

  /**
   * A new map is built on every call. For example, with only isAutoPlay set, the result holds the
   * base entries plus is_auto_play and nothing else; an unset flag is absent, not written as
   * false.
   */
  override fun toMap(): Map<String, String> {
    return mutableMapOf<String, String>().apply {
      putAll(super.toMap())
      currPostId?.let { this[Keys.KEY_CURR_POST_ID] = it }
      currVideoId?.let { this[Keys.KEY_CURR_VIDEO_ID] = it }
      // The string fields are copied unchanged, so an empty string is written as an empty value
      // rather than left out.
      screenMode?.let { this[Keys.KEY_SCREEN_MODE] = it }
      // Flags go through loginFlag, the same conversion the other events use.
      isAutoPlay?.let { this[Keys.KEY_IS_AUTO_PLAY] = loginFlag(it) }
      isFcOnly?.let { this[Keys.KEY_IS_FC_ONLY] = loginFlag(it) }
      isPurchased?.let { this[Keys.KEY_IS_PURCHASED] = loginFlag(it) }
    }
  }

  private object Keys {
    const val KEY_CURR_POST_ID = "curr_post_id"
    const val KEY_CURR_VIDEO_ID = "curr_video_id"
    const val KEY_SCREEN_MODE = "screen_mode"
    const val KEY_IS_AUTO_PLAY = "is_auto_play"
    const val KEY_IS_FC_ONLY = "is_fc_only"
    const val KEY_IS_PURCHASED = "is_purchased"
  }
}
