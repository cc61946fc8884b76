/*
 * Unwraps each Result from the source flow with getOrThrow and re-emits the value, turning a
 * Result flow into a flow of post lists.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentMediaPostsFlow(private val source: Flow<Result<List<Post>>>) : Flow<List<Post>> {
  override suspend fun collect(collector: FlowCollector<List<Post>>) {
    source.collect { collector.emit(it.getOrThrow()) }
  }
}
