/*
 * Calls getOrThrow on each value, cast unchecked to Result<Unit>, and forwards Unit only when that
 * call does not throw.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class MapCollector<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        (value as Result<Unit>).getOrThrow()
        downstream.emit(Unit)
    }
}
