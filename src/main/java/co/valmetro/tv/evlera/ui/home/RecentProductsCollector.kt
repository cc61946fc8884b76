/*
 * Unwraps each product-list result with getOrThrow and forwards the value to the downstream
 * collector, the same way SpecialResultCollector does for any type.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class RecentProductsCollector(
    private val downstream: FlowCollector<List<Product>>,
) : FlowCollector<Result<List<Product>>> {
    override suspend fun emit(value: Result<List<Product>>) {
        downstream.emit(value.getOrThrow())
    }
}
