/*
 * Turns each Unit emission into an un-bookmark action for the held post, sent through the view
 * model, followed by a toast from a string resource.
 */
package co.valmetro.evlera.ui.community.post

import app.community.action.PostAction
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector

class DeleteBookmarkCollector(
    private val model: PostBottomSheetViewModel,
    private val post: Post,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        model.sendGlobalPostEvent(
            PostAction.UnBookmark(post = post),
        )
        // The toast is queued after the event is sent, so if sending throws, no toast appears.
        model.uiEvents.emit(
            PostBottomSheetViewModel.UiEvent.ShowToastWithStringId(
                R.string.evlera_bookmark_toast_unbookmarked,
            ),
        )
    }
}
