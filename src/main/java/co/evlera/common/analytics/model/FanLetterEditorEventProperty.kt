/*
 * Builds the "fanletter/editor" property map for a given community: the base map, then
 * target_member_key and sticker_drawer when they are non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanLetterEditorEventProperty(
  actionId: String,
  communityId: Long,
  private val targetMemberKey: String? = null,
  private val stickerDrawer: String? = null,
) : BaseEventProperty("fanletter/editor", actionId, communityId) {

  override fun toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map.putAll(super.toMap())
    // Both extras are put after the base entries, so on a key clash the extra value wins.
    targetMemberKey?.let { map[Keys.KEY_TARGET_MEMBER_KEY] = it }
    stickerDrawer?.let { map[Keys.KEY_STICKER_DRAWER] = it }
    return map
  }

  private object Keys {
    const val KEY_TARGET_MEMBER_KEY = "target_member_key"
    const val KEY_STICKER_DRAWER = "sticker_drawer"
  }
}
