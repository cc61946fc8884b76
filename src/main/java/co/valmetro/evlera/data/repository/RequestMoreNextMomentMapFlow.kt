/*
 * Adapts a flow of Result values into a flow of plain responses, with no buffering or reordering.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RequestMoreNextMomentMapFlow(private val source: Flow<Result<WResponse<Post>>>) : Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        source.collect {
            // Whatever getOrThrow() raises propagates out of collect and ends the collection.
            collector.emit(it.getOrThrow())
        }
    }
}
