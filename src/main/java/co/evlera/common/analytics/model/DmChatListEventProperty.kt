/*
 * Builds the parameter map for events on the dm/chat_list page, adding identifiers, item order and
 * three Boolean states on top of BaseEventProperty.toMap. Null fields are left out, so only the
 * states the caller knows are sent.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

/**
 * This constructor takes no timestamp, as
 * DmArtistListEventProperty does.
 */
class DmChatListEventProperty(
    actionId: String,
    val dmId: String? = null,
    val subscriptionId: String? = null,
    val isSubscribed: Boolean? = null,
    val itemOrder: String? = null,
    val isFixed: Boolean? = null,
    val isOn: Boolean? = null,
) : BaseEventProperty(
    page_id = "dm/chat_list",
    action_id = actionId,
) {

    object DmChatListEventKeys {
        const val DM_ID_KEY = "dm_id"
        const val SUBSCRIPTION_ID_KEY = "subscription_id"
        const val IS_SUBSCR_KEY = "is_subscr"
        const val ITEM_ORDER_KEY = "item_order"
        const val IS_FIXED_KEY = "is_fixed"
        const val IS_ON_KEY = "is_on"
    }

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll(super.toMap())

        dmId?.let { map[DmChatListEventKeys.DM_ID_KEY] = it }
        subscriptionId?.let { map[DmChatListEventKeys.SUBSCRIPTION_ID_KEY] = it }
        // Each Boolean (subscribed, fixed and on) is converted through loginFlag before it is
        // stored, while the string fields go in unchanged.
        isSubscribed?.let { map[DmChatListEventKeys.IS_SUBSCR_KEY] = loginFlag(it) }
        itemOrder?.let { map[DmChatListEventKeys.ITEM_ORDER_KEY] = it }
        isFixed?.let { map[DmChatListEventKeys.IS_FIXED_KEY] = loginFlag(it) }
        isOn?.let { map[DmChatListEventKeys.IS_ON_KEY] = loginFlag(it) }

        return map
    }
}
