/*
 * Exposes a flow of Result values as a flow of plain responses: every collect call subscribes to
 * source anew and passes each item through PurchasedMediaListMapCollector to unwrap it.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchasedMediaListMapFlow(
    private val source: Flow<Result<WResponse<Post>>>,
) : Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        source.collect(PurchasedMediaListMapCollector(collector))
    }
}
