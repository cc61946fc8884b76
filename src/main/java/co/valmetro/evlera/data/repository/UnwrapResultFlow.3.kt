/*
 * Exposes a flow of Result values as a flow of their payloads by collecting the source through
 * UnwrapResultCollector on each collect call.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class UnwrapResultFlow<T : Any>(
    private val source: Flow<Result<T>>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(UnwrapResultCollector(collector))
    }
}
