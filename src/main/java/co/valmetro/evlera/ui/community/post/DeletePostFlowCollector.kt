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
        // Only callers that ask for it close the sheet; the toast and delete event are always
        // sent, in this order.
        if (dismissSheet) {
            model.sendUiEvent(UiEvent.Dismiss)
        }
        model.sendUiEvent(UiEvent.ShowToastWithStringId(app.res3.R.string.post_deleted))
        model.dispatchGlobalPostEvent(PostAction.Delete(post))
    }
}
