/*
 * Records a join click from the bottom of a limited-view page. logJoinClick builds a
 * PageActionEventProperty from the page id, an action name that ActionName.joinWithDots builds
 * from "click", "bottom" and "comm_join", and the community id, then passes it to the injected
 * manager's setCallback.
 */
package co.valmetro.evlera.ui.community.limitsee

import co.valmetro.evlera.base.android.manager.ManagerInitializer
import co.evlera.common.analytics.model.AnalyticsKeys as ActionName
import co.evlera.common.analytics.model.PageActionEventProperty
import javax.inject.Inject

class LimitSeeAnalytics @Inject constructor(
    private val analyticsManager: ManagerInitializer,
) {
    fun logJoinClick(pageId: String, communityId: Long) {
        val actionName = ActionName.joinWithDots("click", "bottom", "comm_join")
        val eventProperty = PageActionEventProperty(
            page_id = pageId,
            action_id = actionName,
            communityId = communityId,
        )
        analyticsManager.setCallback(eventProperty)
    }
}
