/*
 * Builds analytics properties for the join page. The target community id is passed to the base as
 * its community id, or -1 when none is given.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class JoinEventProperty(actionId: String, currPageId: String? = null, targetCommId: Long? = null, isTemp: Boolean = false) :
    BaseEventProperty(
        page_id = "join",
        action_id = actionId,
        communityId = targetCommId ?: -1L,
        isTemp = isTemp
    ) {

    object Keys{
        const val CURR_PAGE_ID = "curr_page_id"
        const val TARGET_COMM_ID = "target_comm_id"
    }

    private val currPageId: String? = currPageId
    private val targetCommId: Long? = targetCommId

    override fun toMap(): Map<String, String> = LinkedHashMap<String, String>().run {
        this.putAll(super.toMap())
        currPageId?.let { this.put(Keys.CURR_PAGE_ID, currPageId) }
        // The Long is stored as text, so 42L becomes "42". When it is null, no entry is added here
        // and the base community id is -1.
        targetCommId?.let { this.put(Keys.TARGET_COMM_ID, targetCommId.toString()) }
        return@run this
    }
}
