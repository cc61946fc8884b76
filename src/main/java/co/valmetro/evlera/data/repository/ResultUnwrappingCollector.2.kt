package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/** Collector that unwraps [Result] emissions to raw [T] values. Throws on error. */
class ResultUnwrappingCollector<T>(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be Result<Unit>. An error result throws here and ends the downstream
        // collection.
        downstream.emit((value as Result<Unit>).getOrThrow())
    }
}
