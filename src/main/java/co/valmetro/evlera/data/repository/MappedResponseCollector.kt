/*
 * Adapts a collector of plain WResponse values so it can receive Result values, unwrapping each
 * one with getOrThrow before forwarding it downstream.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

internal class MappedResponseCollector<T>(
    private val collector: FlowCollector<WResponse<Post>>
) : FlowCollector<Result<WResponse<Post>>> {
    override suspend fun emit(value: Result<WResponse<Post>>) {
        collector.emit(value.getOrThrow())
    }
}
