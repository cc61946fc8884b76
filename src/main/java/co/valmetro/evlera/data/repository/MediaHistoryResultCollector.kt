/*
 * Adapts a collector of plain values to accept Result items and forwards the value from getOrThrow
 * downstream.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class MediaHistoryResultCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        value.getOrThrow().let { item ->
            downstream.emit(item)
        }
    }
}
