package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps each Result, so an Error ends the downstream collection.
 */
internal class ReportMessageEmitter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // Pass on the success value or rethrow the error
        collector.emit(value.getOrThrow())
    }
}
