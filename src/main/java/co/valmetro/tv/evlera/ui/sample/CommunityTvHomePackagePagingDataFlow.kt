/*
 * Turns an upstream stream of Result-wrapped product paging pages into a plain PagingData stream.
 * Each collection of this flow collects the upstream once and forwards every page, in order, after
 * unwrapping it.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.paging.PagingData
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CommunityTvHomePackagePagingDataFlow(
    private val upstream: Flow<Result<PagingData<Product>>>
) : Flow<PagingData<Product>> {
    override suspend fun collect(collector: FlowCollector<PagingData<Product>>) {
        upstream.collect(
            object : FlowCollector<Result<PagingData<Product>>> {
                override suspend fun emit(value: Result<PagingData<Product>>) {
                    // Unwrapping and emitting run in the upstream's coroutine, so anything thrown
                    // here stops the upstream and propagates out of collect.
                    collector.emit(value.getOrThrow())
                }
            }
        )
    }
}
