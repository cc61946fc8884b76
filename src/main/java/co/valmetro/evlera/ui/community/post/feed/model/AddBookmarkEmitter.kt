/*
 * Collects a Unit completion signal and, on each emission, sends a bookmark action for the held
 * post to the view model, then emits a toast side effect confirming the bookmark.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import app.community.action.PostAction
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector
import co.valmetro.evlera.common.ui.R

internal class AddBookmarkEmitter(
    private val model: PostFeedViewModel,
    private val post: Post,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.handleGlobalPostEvent(PostAction.Bookmark(post))
        model.emitPostFeedUiEvent(FeedSideEffect.ShowToastWithResId(R.string.evlera_bookmark_toast_bookmarked))
    }
}
