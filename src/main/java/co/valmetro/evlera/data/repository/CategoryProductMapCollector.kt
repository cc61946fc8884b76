package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Simple collector that unwraps a Result into a flow item
 */
class CategoryProductMapCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // Anything getOrThrow throws propagates out of collect.
        collector.emit(value.getOrThrow())
    }
}
