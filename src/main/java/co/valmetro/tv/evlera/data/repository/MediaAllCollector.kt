/*
 * Adapts a collector of plain values to take Result values, unwrapping each with getOrThrow before
 * forwarding it.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class MediaAllCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) = collector.emit(value.getOrThrow())
}
