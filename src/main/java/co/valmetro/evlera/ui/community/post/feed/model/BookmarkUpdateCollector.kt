/*
 * Turns each emitted post into a bottom-sheet side effect sent through the feed view model's
 * uiEvents.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector

internal class BookmarkUpdateCollector(
  private val viewModel: PostFeedViewModel,
  private val post: Post,
) : FlowCollector<Post> {
  override suspend fun emit(value: Post) {
    // Only the bookmarked flag comes from the emitted value; every other field keeps the
    // constructor's post.
    viewModel.uiEvents.emit(
      FeedSideEffect.ShowBottomSheet(
        post.copy(bookmarked = value.bookmarked),
      ),
    )
  }
}
