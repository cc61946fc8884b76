/*
 * Builds the "membership" property map, where the target community id feeds both the base
 * community and its own key.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MembershipJoinEventProperty(
  actionId: String,
  private val currPageId: String? = null,
  private val targetCommId: Long? = null,
) : BaseEventProperty("membership", actionId, targetCommId ?: -1L) {

  override fun toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map.putAll(super.toMap())
    currPageId?.let { map[Keys.KEY_CURR_PAGE_ID] = it }
    // targetCommId also goes to the base as the community, or -1L when it is null. It is written
    // again here as text, e.g. 42L gives "42"; when it is null, only the base sees -1L.
    targetCommId?.let { map[Keys.KEY_TARGET_COMM_ID] = "$it" }
    return map
  }

  private object Keys {
    const val KEY_CURR_PAGE_ID = "curr_page_id"
    const val KEY_TARGET_COMM_ID = "target_comm_id"
  }
}
