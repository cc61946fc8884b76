/*
 * Forwards each Result to the downstream collector as the value its getOrThrow returns.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class RequestDmMappedCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        downstream.emit(value.getOrThrow())
    }
}
