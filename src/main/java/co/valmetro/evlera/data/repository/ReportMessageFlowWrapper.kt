/*
 * Turns the Result flow into a plain Unit flow, throwing on Error through ReportMessageEmitter.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReportMessageFlowWrapper(private val source: Flow<Result<Unit>>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) =
        source.collect(ReportMessageEmitter(collector))
}
