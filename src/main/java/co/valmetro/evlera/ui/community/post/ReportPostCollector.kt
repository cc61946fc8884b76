/*
 * Handles a successful report response by choosing whether the post should be removed or its list
 * refreshed. It records removals locally, broadcasts a report action for the post and shows a
 * toast.
 */
package co.valmetro.evlera.ui.community.post

import app.community.action.PostAction
import co.valmetro.evlera.base.android.event.ReportListUpdateType
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.community.report.shouldContentBeRemoved
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class ReportPostCollector(
    private val model: PostBottomSheetViewModel,
    private val post: Post
) : FlowCollector<ReportResponse> {
    override suspend fun emit(value: ReportResponse) {
        // When shouldContentBeRemoved is true the result is REMOVE_ITEM; any other response gives
        // REFRESH.
        val updateType = if (value.shouldContentBeRemoved()) {
            ReportListUpdateType.REMOVE_ITEM
        } else {
            ReportListUpdateType.REFRESH
        }

        // Remember when a removed post was reported
        if (updateType == ReportListUpdateType.REMOVE_ITEM) {
            // System.currentTimeMillis gives milliseconds since the epoch, stored against the post
            // id.
            model.reportPostDBHelper.insert(post.postId, System.currentTimeMillis())
        }

        model.sendGlobalPostEvent(PostAction.Report(post, updateType))
        // The same punishment_already string is shown for both update types.
        model.appContext.getString(co.valmetro.evlera.common.ui.R.string.punishment_already).let {
            model.uiEvents.emit(UiEvent.ShowToastWithMessage(it))
        }
    }
}
