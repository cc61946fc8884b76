/*
 * Describes the pop_up/sms_verify event, adding the current page id to the base entries when one
 * is given.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class SmsVerifyEventProperty(
    action_id: String,
    communityId: Long,
    private val currPageId: String? = null

) : BaseEventProperty(EVENT_ID, action_id, communityId) {

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            // When currPageId is null, the result holds only the base entries, still as a fresh
            // copy.
            currPageId?.let { put(SmsVerifyEventPropertyKeys.CURR_PAGE_ID, it) }
        }
        return map
    }

    object SmsVerifyEventPropertyKeys {
        const val CURR_PAGE_ID = "curr_page_id"
    }

    private companion object {
        const val EVENT_ID = "pop_up/sms_verify"
    }

}
