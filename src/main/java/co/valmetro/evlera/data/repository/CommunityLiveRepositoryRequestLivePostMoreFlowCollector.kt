/*
 * Emits into the given collector the value that getOrThrow extracts from a Result.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

private suspend fun <T> Result<T>.emitOrThrow(collector: FlowCollector<T>) {
    collector.emit(getOrThrow())
}
