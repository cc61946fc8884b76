/*
 * Adapts a flow of Result-wrapped purchase responses into a flow of bare responses. Collecting it
 * collects origin once and relays each value through an anonymous collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RequestPurchasedProductMapFlow(
    private val origin: Flow<Result<WResponse<PurchasedProduct>>>
) : Flow<WResponse<PurchasedProduct>> {
    override suspend fun collect(
        collector: FlowCollector<WResponse<PurchasedProduct>>
    ) = origin.collect(object : FlowCollector<Result<WResponse<PurchasedProduct>>> {
        // Each Result is unwrapped with getOrThrow before it is emitted, so anything that call
        // throws propagates out of origin's collect and ends collection.
        override suspend fun emit(
            value: Result<WResponse<PurchasedProduct>>
        ) = collector.emit(
            value.getOrThrow()
        )
    })
}
