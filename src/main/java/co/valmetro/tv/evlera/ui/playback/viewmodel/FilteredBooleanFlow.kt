/*
 * Passes on only the true values of the wrapped Boolean flow, so a collector reacts only when the
 * condition becomes set.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredBooleanFlow(private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Each false value from upstream is dropped without any signal, so a collector
                // cannot tell when the condition clears.
                if (value) {
                    collector.emit(value)
                }
            }
        })
    }
}
