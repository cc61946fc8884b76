/*
 * Builds properties for the "more" event with communityId fixed at -1L. Up to three optional
 * fields are added over the base map. The companion object holds a set of click constants that are
 * kept apart from the Keys names.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MorePageProperty(
    actionId: String,
    val linkUrl: String? = null,
    val selectValue: String? = null,
    val currPageId: String? = null,
) : BaseEventProperty("more", actionId, -1L) {

    /**
     * Dot-separated string constants, each starting with "click."; unlike Keys, they are not map
     * key names.
     */
    companion object {
        const val clickTopSetting = "click.top.setting"
        const val clickMyInfoName = "click.my_info.name"
        const val clickMyInfoProfile = "click.my_info.profile"
        const val clickMyInfoPurchase = "click.my_info.purchase"
        const val clickMyInfoEvent = "click.my_info.event"
        const val clickServiceListViewList = "click.service_list.view_list"
        const val clickServiceListFamily = "click.service_list.family"
        const val clickHelpNotice = "click.help.notice"
        const val clickHelpHelpdesk = "click.help.helpdesk"
        const val clickHelpSns = "click.help.sns"
        const val clickPointMyJelly = "click.point.my_jelly"
        const val clickPointChargeJelly = "click.point.charge_jelly"
    }

    object Keys {
        const val linkUrlName = "link_url"
        const val selectValueName = "select_value"
        const val currPageIdName = "curr_page_id"
    }

    /**
     * A new map is built only when at least one field is non-null. For example, linkUrl "u" with
     * the rest null gives the base entries plus link_url=u.
     */
    override fun toMap(): Map<String, String> {
        // With none set, the base map is returned directly instead of being copied.
        if (linkUrl == null && selectValue == null && currPageId == null)
            return super.toMap()

        return mutableMapOf<String, String>().apply {
            putAll(super.toMap())
            if (linkUrl != null)
                put(Keys.linkUrlName, linkUrl!!)
            if (selectValue != null)
                put(Keys.selectValueName, selectValue!!)
            if (currPageId != null)
                put(Keys.currPageIdName, currPageId!!)
        }
    }
}
