/*
 * Re-exposes a Result<Unit> flow as a Unit flow. Each upstream result goes through getOrThrow
 * before Unit is emitted, so anything that call throws ends collection.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnCheerUpMappedFlow(
    private val upstream: Flow<Result<Unit>>,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect { result ->
            result.getOrThrow()
            collector.emit(Unit)
        }
    }
}
