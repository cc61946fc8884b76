package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that unwraps [Result] emissions to raw [T] values. Errors are thrown. */
class ResultUnwrapFlow(private val source: Flow<Result<Unit>>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // The first Error emitted by the source stops collection with its exception.
        source.collect(ResultUnwrappingCollector(collector))
    }
}
