/*
 * Presents a Result flow as a flow of plain responses and does no work until collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RequestRecommendListMappedFlow(
    private val source: Flow<Result<WResponse<Product>>>
) : Flow<WResponse<Product>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Product>>) {
        // Every collection subscribes to the source again, so each collector starts the source's
        // work separately.
        source.collect(RequestRecommendListCollector(collector))
    }
}
