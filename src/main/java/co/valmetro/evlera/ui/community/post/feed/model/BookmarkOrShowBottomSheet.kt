/*
 * Shows the options bottom sheet for a post, first fetching only its bookmarked field when that
 * state is unknown. The fetched post goes to BookmarkUpdateCollector. The refreshing flag is set
 * before the request and cleared after it, whether it succeeds or fails. A failure, including an
 * empty body, becomes a toast only if it carries a message.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun bookmarkOrShowBottomSheet(post: Post, model: PostFeedViewModel) {
    // Null is the only value that triggers the request; true and false both skip it.
    if (post.bookmarked == null) {
        // Bookmark state unknown: fetch the post with its bookmarked field first
        model.postApi
            .getPost(postId = post.postId, fieldSet = "bookmarked", language = null)
            .executeToFlow()
            .map { requireNotNull(it.body()) }
            .catch { throwable ->
                throwable.message?.let { message ->
                    model.post(FeedSideEffect.ShowToast(message))
                }
            }
            .onStart { model.setRefreshing(true) }
            .onCompletion { model.setRefreshing(false) }
            .collect(BookmarkUpdateCollector(model, post))
    } else {
        // Bookmark state already known: show the sheet directly
        model.post(FeedSideEffect.ShowBottomSheet(post))
    }
}
