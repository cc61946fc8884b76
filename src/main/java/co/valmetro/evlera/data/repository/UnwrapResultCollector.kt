/*
 * Unwraps each Result before passing it downstream; whatever getOrThrow throws propagates out of
 * emit and stops collection of the source.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrapResultCollector<T : Any>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) {
        downstream.emit(value.getOrThrow())
    }
}
