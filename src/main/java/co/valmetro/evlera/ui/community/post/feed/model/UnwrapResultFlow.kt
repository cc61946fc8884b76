/*
 * Presents a Flow of Result<Post> as a Flow<Post>. Each collect re-collects upstream through
 * UnwrapResultCollector.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrapResultFlow(
  private val upstream: Flow<Result<Post>>,
) : Flow<Post> {
  override suspend fun collect(collector: FlowCollector<Post>) {
    upstream.collect(UnwrapResultCollector(collector))
  }
}
