/*
 * Turns a flow of Result-wrapped post responses into bare responses, unwrapping each item with
 * getOrThrow through MappingCollector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CategoryMediaMappedFlow(
    private val upstream: Flow<Result<WResponse<Post>>>
) : Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        // Each collect call starts a new collection of upstream, so upstream work runs again for
        // every collector.
        upstream
            .collect(MappingCollector(collector))
    }
}
