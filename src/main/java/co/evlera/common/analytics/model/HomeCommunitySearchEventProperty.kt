/*
 * Builds the analytics properties for the home community search page. The base properties use page
 * id "home/comm_search" and community id -1, and the optional keyword, list number and target
 * community id are added after them.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class HomeCommunitySearchEventProperty(actionId: String, keyword: String? = null, listNum: String? = null, targetCommId: String? = null ) :
    BaseEventProperty(
        page_id = "home/comm_search",
        action_id = actionId,
        communityId = -1L
    ) {

    object Keys{
        const val KEYWORD = "keyword"
        const val LIST_NUM = "list_num"
        const val TARGET_COMM_ID = "target_comm_id"
    }

    private val keyword: String? = keyword
    private val listNum: String? = listNum
    private val targetCommId: String? = targetCommId

    /**
     * Entries keep insertion order, so base entries come first. A null field adds no entry, so
     * with only a keyword the map gains just "keyword".
     */
    override fun toMap(): Map<String, String> = LinkedHashMap<String, String>().run {
        this.putAll(super.toMap())
        keyword?.let { this.put(Keys.KEYWORD, keyword) }
        listNum?.let { this.put(Keys.LIST_NUM, listNum) }
        targetCommId?.let { this.put(Keys.TARGET_COMM_ID, targetCommId) }
        return@run this
    }
}
