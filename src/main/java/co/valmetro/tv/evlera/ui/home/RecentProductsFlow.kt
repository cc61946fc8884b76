/*
 * Exposes a stream of product-list results as plain product lists; each collection starts a new
 * upstream collection wrapped in RecentProductsCollector.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentProductsFlow(
    private val upstream: Flow<Result<List<Product>>>,
) : Flow<List<Product>> {
    override suspend fun collect(collector: FlowCollector<List<Product>>) {
        upstream.collect(RecentProductsCollector(collector))
    }
}
