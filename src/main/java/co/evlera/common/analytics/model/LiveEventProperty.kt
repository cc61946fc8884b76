/*
 * Marks events on the live page; it adds no parameters of its own, so toMap returns exactly the
 * base map.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class LiveEventProperty(
    actionId: String,
    timestamp: Long,
) :
    BaseEventProperty(
        page_id = "live",
        action_id = actionId,
    ) {

    object LiveEventKeys

    override fun toMap() = super.toMap()
}
