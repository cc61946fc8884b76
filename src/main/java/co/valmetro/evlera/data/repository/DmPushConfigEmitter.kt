/*
 * Adapts a collector of Unit into a collector of Result, emitting downstream whatever getOrThrow
 * returns for each incoming Result.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class DmPushConfigEmitter(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        downstream.emit(value.getOrThrow())
    }
}
