/*
 * Adapts a collector of plain responses so that it accepts Result values, forwarding whatever
 * getOrThrow returns; any exception from getOrThrow propagates out of emit and ends the upstream
 * collection.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

class PurchasedMediaListMapCollector(
    private val collector: FlowCollector<WResponse<Post>>,
) : FlowCollector<Result<WResponse<Post>>> {
    override suspend fun emit(value: Result<WResponse<Post>>) {
        collector.emit(value.getOrThrow())
    }
}
