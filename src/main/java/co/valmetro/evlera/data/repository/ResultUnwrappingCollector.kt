package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] wrapper that unwraps [Result] values via [Result.getOrThrow]
 * before forwarding to [downstream].
 */
internal class ResultUnwrappingCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Result<T>> {
    /**
     * An error result makes getOrThrow throw, which ends the upstream collection.
     */
    override suspend fun emit(value: Result<T>) {
        downstream.emit(value.getOrThrow())
    }
}
