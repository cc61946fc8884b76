/*
 * Reports the "dm/first" event with only the action id and -1L as the community.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class DmFirstEventProperty(
  actionId: String,
) : BaseEventProperty("dm/first", actionId, -1L) {

  override fun toMap(): Map<String, String> {
    return super.toMap()
  }
}
