/*
 * Exposes a flow of Result values as a flow of plain values, collecting the source again through
 * MappedCollector each time it is collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ResultMappedFlow<T>(
    private val source: Flow<Result<T>>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(MappedCollector(collector))
    }
}
