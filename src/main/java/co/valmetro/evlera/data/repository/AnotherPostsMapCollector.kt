/*
 * Passes each Result downstream as the value its getOrThrow returns, so downstream collectors
 * never see the wrapper.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class AnotherPostsMapCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        downstream.emit(value.getOrThrow())
    }
}
