/*
 * Adapts a collector of plain values to accept Result values, handing each one's getOrThrow()
 * downstream in arrival order.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrapResultCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        downstream.emit(
            value.getOrThrow()
        )
    }
}
