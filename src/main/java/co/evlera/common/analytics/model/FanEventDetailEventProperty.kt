/*
 * Builds the "fanevent/event_detail" property map, adding event_id to the base map only when an
 * event id is given.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FanEventDetailEventProperty(
  actionId: String,
  private val eventId: String? = null,
) : BaseEventProperty("fanevent/event_detail", actionId, -1L) {

  override fun toMap(): Map<String, String> {
    // When eventId is null, the base map is returned unchanged; otherwise a new copy gets
    // event_id, put after the base entries.
    val properties = eventId?.let {
      mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        put(Keys.KEY_EVENT_ID, it)
      }
    } ?: super.toMap()

    return properties
  }

  private object Keys {
    const val KEY_EVENT_ID = "event_id"
  }

  companion object {
    const val CLICK_TOP_BACK = "click.top.back"
  }
}
