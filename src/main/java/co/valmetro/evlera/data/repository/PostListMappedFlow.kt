/*
 * Adapts a flow of Result-wrapped post lists into a flow of plain lists. Collecting it collects
 * the source through a wrapping collector that forwards each value in order.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PostListMappedFlow(private val source: Flow<Result<List<Post>>>) : Flow<List<Post>> {
    override suspend fun collect(collector: FlowCollector<List<Post>>) {
        source.collect(PostListMapCollector(collector))
    }

    private class PostListMapCollector(private val downstream: FlowCollector<List<Post>>) :
        FlowCollector<Result<List<Post>>> {
        override suspend fun emit(value: Result<List<Post>>) {
            // Unwrapping runs inside the source's collection, so an error Result ends the whole
            // collection with whatever getOrThrow throws.
            downstream.emit(value.getOrThrow())
        }
    }
}
