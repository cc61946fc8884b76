/*
 * Describes the push_setting/comm_list/comm event; with no extra fields, it relies on the
 * inherited toMap.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class PushSettingCommentProperty(actionId: String, communityId: Long) :
    BaseEventProperty(EVENT_ID, actionId, communityId) {

    private companion object {
        const val EVENT_ID = "push_setting/comm_list/comm"
    }

}
