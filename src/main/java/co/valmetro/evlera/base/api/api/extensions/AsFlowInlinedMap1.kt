/*
 * Wraps a Flow so that collecting it passes each upstream value downstream unchanged.
 */
package co.valmetro.evlera.base.api.api.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@JvmInline
private value class AsFlowInlinedMap1<T>(private val flow: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Values keep upstream order, and any exception from upstream or emit reaches the caller.
        flow.collect { value -> collector.emit(value) }
    }
}
