/*
 * Lets a collector of posts receive Result values, unwrapping each with getOrThrow; anything it
 * throws ends the collection.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrapResultCollector(
  private val downstream: FlowCollector<Post>,
) : FlowCollector<Result<Post>> {
  override suspend fun emit(value: Result<Post>) {
    downstream.emit(value.getOrThrow())
  }
}
