/*
 * Turns a Result<Unit> flow into a Flow<Unit> by collecting the source through a MapCollector that
 * wraps the downstream collector.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MapFlow(private val source: Flow<Result<Unit>>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(MapCollector(collector))
    }
}
