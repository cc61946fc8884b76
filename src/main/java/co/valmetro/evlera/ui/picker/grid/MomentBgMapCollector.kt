/*
 * Unwraps each upstream value, cast to Result, with getOrThrow and forwards it to the wrapped
 * collector.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class MomentBgMapCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) = downstream.emit((value as Result<T>).getOrThrow())
}
