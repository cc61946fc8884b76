package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * A small [FlowCollector] that unwraps each emitted [Result] and forwards the value
 * to the wrapped collector.
 *
 * @param collector Downstream collector that receives unwrapped values.
 */
internal class MomentsMapCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // An exception from getOrThrow or from the downstream emit ends the source collection and
        // reaches the caller of collect.
        collector.emit(value.getOrThrow())
    }
}
