/*
 * Turns a flow of Result into a flow of post lists by collecting upstream through
 * GetPostsMappingCollector, so nothing runs until collect is called.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetPostsMappingFlow(
    private val upstream: Flow<Result<List<Post>>>
) : Flow<List<Post>> {
    override suspend fun collect(collector: FlowCollector<List<Post>>) {
        upstream.collect(GetPostsMappingCollector(collector))
    }
}
