package co.valmetro.evlera.ui.community.post.feed.model

import app.community.action.PostAction
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector
import app.res3.R2

internal class DeleteBookmarkCollector(
    private val model: PostFeedViewModel,
    private val post: Post
) : FlowCollector<Unit> {
    /**
     * Runs once per emitted Unit: the post's state is unbookmarked first, then the deletion toast
     * is shown.
     */
    override suspend fun emit(value: Unit) {
        model.dispatchAction(PostAction.UnBookmark(post = post))
        model.emitSideEffect(FeedSideEffect.ShowToastWithResId(R2.string.bookmark_deleted))
    }
}
