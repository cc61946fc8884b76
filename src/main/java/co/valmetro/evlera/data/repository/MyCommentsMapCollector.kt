/*
 * Unwraps each incoming Result with getOrThrow and emits it downstream; any exception thrown there
 * propagates uncaught.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class MyCommentsMapCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        downstream.emit(value.getOrThrow())
    }
}
