/*
 * Adapts an Int flow to a Long flow by widening each value as the source emits it.
 */
package co.valmetro.evlera.ui.livechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ArtistMessageListMapFlow(
    private val source: Flow<Int>
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect {
            collector.emit(it.toLong())
        }
    }
}
