/*
 * Turns a flow of results into a flow of Unit: each upstream value is unwrapped with getOrThrow,
 * its content dropped, and one Unit emitted for it.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddBookmarkMappedFlow(private val upstream: Flow<Result<*>>): Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect { value ->
            value.getOrThrow()
            collector.emit(Unit)
        }
    }
}
