package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal [FlowCollector] adapter that unwraps [Result] values from an upstream flow
 * via [Result.getOrThrow] before forwarding them to [collector].
 *
 * @param T The type of the unwrapped values.
 */
internal class DmSubscribedListCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // Whatever getOrThrow throws propagates out of emit, through the upstream collect, to the
        // caller.
        collector.emit(value.getOrThrow())
    }
}
