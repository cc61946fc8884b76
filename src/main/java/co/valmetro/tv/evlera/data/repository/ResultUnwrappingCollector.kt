/*
 * Lets a collector of plain values accept Result items by passing on what getOrThrow returns for
 * each one.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class ResultUnwrappingCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        downstream.emit(value.getOrThrow())
    }
}
