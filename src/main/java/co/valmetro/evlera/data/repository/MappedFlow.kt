/*
 * Adapts a flow of Result values into a flow of plain responses, unwrapping each result as it
 * arrives.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val upstream: Flow<Result<WResponse<Post>>>,
) : Flow<WResponse<Post>> {
    /**
     * Each result is unwrapped through getOrThrow and re-emitted in order; anything it throws ends
     * collection at the caller.
     */
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        upstream.collect { result ->
            collector.emit(result.getOrThrow())
        }
    }
}
