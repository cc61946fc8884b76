/*
 * Builds the property map for the "dm/chat_room" analytics event. It starts from the base class's
 * map, then adds each DM field that is non-null under its own key. No community is passed, so the
 * base gets -1L.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class DmChatRoomEventProperty(
  actionId: String,
  private val dmId: String? = null,
  private val subscriptionId: String? = null,
  private val isSubscr: String? = null,
) : BaseEventProperty("dm/chat_room", actionId, -1L) {

  /**
   * These three ids are mutable and are read only when toMap runs, so values set after
   * construction still reach the map.
   */
  var messageId: String? = null
  var attachmentId: String? = null
  var contentId: String? = null

  override fun toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map.putAll(super.toMap())
    dmId?.let { map[Keys.KEY_DM_ID] = it }
    subscriptionId?.let { map[Keys.KEY_SUBSCRIPTION_ID] = it }
    isSubscr?.let { map[Keys.KEY_IS_SUBSCR] = it }
    messageId?.let { map[Keys.KEY_MESSAGE_ID] = it }
    attachmentId?.let { map[Keys.KEY_ATTACHMENT_ID] = it }
    // content_type is written as "badge" only together with content_id; when contentId is null,
    // neither key appears.
    contentId?.let {
      map[Keys.KEY_CONTENT_TYPE] = "badge"
      map[Keys.KEY_CONTENT_ID] = it
    }
    return map
  }

  private object Keys {
    const val KEY_DM_ID = "dm_id"
    const val KEY_SUBSCRIPTION_ID = "subscription_id"
    const val KEY_IS_SUBSCR = "is_subscr"
    const val KEY_MESSAGE_ID = "message_id"
    const val KEY_ATTACHMENT_ID = "attachment_id"
    const val KEY_CONTENT_TYPE = "content_type"
    const val KEY_CONTENT_ID = "content_id"
  }
}
