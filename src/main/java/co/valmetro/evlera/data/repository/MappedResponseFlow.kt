/*
 * Turns a flow of Result-wrapped post responses into a flow of bare responses; collecting it
 * collects the upstream and passes each item through MappedResponseCollector's getOrThrow
 * unwrapping.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedResponseFlow(
    private val upstream: Flow<Result<WResponse<Post>>>
) : Flow<WResponse<Post>> {

    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        upstream.collect(MappedResponseCollector<WResponse<Post>>(collector))
    }
}
