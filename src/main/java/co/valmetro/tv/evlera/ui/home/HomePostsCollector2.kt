/*
 * Unwraps each incoming Result and forwards its value to the wrapped collector, in the order it
 * arrives.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class HomePostsCollector2<T>(private val downstream: FlowCollector<T>) : FlowCollector<Result<T>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Result<T>) {
        // Whatever getOrThrow throws leaves emit and aborts the upstream collection.
        downstream.emit(value.getOrThrow())
    }
}
