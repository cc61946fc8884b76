/*
 * Given a collector and failure cause, resets the view model's refreshing flag to false and emits
 * nothing.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handleBookmarkFlowError(
  collector: FlowCollector<Post>,
  cause: Throwable,
  viewModel: PostFeedViewModel,
) {
  viewModel.refreshing = false
}
