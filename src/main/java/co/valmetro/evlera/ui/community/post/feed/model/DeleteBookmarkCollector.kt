/*
 * For each emitted Unit, first applies an UnBookmark action for the held post through the view
 * model, then raises a toast side effect with the unbookmarked message.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import app.community.action.PostAction
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector
import co.valmetro.evlera.common.ui.R

internal class DeleteBookmarkCollector(
    private val model: PostFeedViewModel,
    private val post: Post
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.handleGlobalPostEvent(PostAction.UnBookmark(post = post))
        model.emitPostFeedUiEvent(FeedSideEffect.ShowToastWithResId(R.string.evlera_bookmark_toast_unbookmarked))
    }
}
