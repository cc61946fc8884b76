package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/** Unwraps each [Result] and passes its value downstream, rethrowing errors. */
class DmRoomMessagesCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // An exception thrown here also ends the upstream collection, so no later results are
        // delivered.
        downstream.emit(value.getOrThrow())
    }
}
