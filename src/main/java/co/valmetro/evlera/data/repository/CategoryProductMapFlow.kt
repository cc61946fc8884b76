/*
 * Exposes a flow of Result-wrapped product responses as a flow of plain responses, unwrapping each
 * item as it is collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow<WResponse<Product>> that unwraps each Result of the source flow.
 */
class CategoryProductMapFlow(
    private val source: Flow<Result<WResponse<Product>>>,
) : Flow<WResponse<Product>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Product>>) {
        // Each item is unwrapped with getOrThrow, so anything it throws ends the collection.
        source.collect(CategoryProductMapCollector(collector))
    }
}
