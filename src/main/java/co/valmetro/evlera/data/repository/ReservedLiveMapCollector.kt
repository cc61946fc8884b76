package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps each upstream [Result] with `getOrThrow()` and forwards the value to the
 * downstream collector.
 */
internal class ReservedLiveMapCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // One value goes downstream per result; an exception from getOrThrow propagates to the
        // caller.
        downstream.emit(value.getOrThrow())
    }
}
