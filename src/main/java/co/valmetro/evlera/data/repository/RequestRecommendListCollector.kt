/*
 * Adapts a collector of plain values so it can receive Result items, passing on whatever
 * getOrThrow returns for each one.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class RequestRecommendListCollector<T>(
    private val savedCollector: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        savedCollector.emit(value.getOrThrow())
    }
}
