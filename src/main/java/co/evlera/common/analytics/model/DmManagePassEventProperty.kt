/*
 * Builds the "dm/manage_pass" property map: the base map, then dm_id and subscription_id, each
 * added only when non-null. -1L is passed as the community.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class DmManagePassEventProperty(
  actionId: String,
  private val dmId: String? = null,
  private val subscriptionId: String? = null,
) : BaseEventProperty("dm/manage_pass", actionId, -1L) {

  override fun toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map.putAll(super.toMap())
    dmId?.let { map[Keys.KEY_DM_ID] = it }
    subscriptionId?.let { map[Keys.KEY_SUBSCRIPTION_ID] = it }
    return map
  }

  private object Keys {
    const val KEY_DM_ID = "dm_id"
    const val KEY_SUBSCRIPTION_ID = "subscription_id"
  }
}
