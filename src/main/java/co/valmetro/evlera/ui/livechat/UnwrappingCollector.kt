/*
 * Adapts a collector of plain values to accept Results, forwarding the value getOrThrow returns
 * for each.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrappingCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) = collector.emit(value.getOrThrow())
}
