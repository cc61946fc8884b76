/*
 * Passes each Result's value, unwrapped by getOrThrow, to the wrapped collector, turning Results
 * into plain values.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class CheerUpMapCollector<T : Any>(private val downstream: FlowCollector<T>) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) = downstream.emit(value.getOrThrow())
}
