/*
 * Turns a Flow of Results into a Flow of values by wrapping each caller's collector in a
 * CheerUpMapCollector.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheerUpMapFlow<T : Any>(private val source: Flow<Result<T>>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = source.collect(CheerUpMapCollector(collector))
}
