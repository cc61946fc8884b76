/*
 * Presents a flow of Results as a flow of Unit; each collection collects the source through
 * DmPushConfigEmitter, so every item is unwrapped as it arrives.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DmPushConfigMapper(
    private val source: Flow<Result<Unit>>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DmPushConfigEmitter(collector))
    }
}
