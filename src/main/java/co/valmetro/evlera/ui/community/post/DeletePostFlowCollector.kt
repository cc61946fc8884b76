/*
 * Handles each successful deletion signal: it can close the sheet, then shows a post-deleted toast
 * and broadcasts a delete action for the post.
 */
package co.valmetro.evlera.ui.community.post

import app.community.action.PostAction
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class DeletePostFlowCollector(
    private val dismissSheet: Boolean,
    private val model: PostBottomSheetViewModel,
    private val post: Post
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Dismiss is emitted only when the collector was built with dismissSheet set to true.
        if (dismissSheet) {
            model.uiEvents.emit(UiEvent.Dismiss)
        }
        model.uiEvents.emit(UiEvent.ShowToastWithStringId(co.valmetro.evlera.common.ui.R.string.post_deleted))
        // The deletion is broadcast through the view model after both UI events have been emitted.
        model.sendGlobalPostEvent(PostAction.Delete(post))
    }
}
