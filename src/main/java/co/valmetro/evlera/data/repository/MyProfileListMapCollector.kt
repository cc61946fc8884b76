package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps each incoming Result with getOrThrow and forwards the plain value to the wrapped
 * collector.
 */
internal class MyProfileListMapCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        collector.emit(value.getOrThrow())
    }
}
