/*
 * Adapts a collector of plain List<Long> values to accept Result<List<Long>>, passing each value's
 * getOrThrow result downstream.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class PinnedCommunitiesCollector(
    private val downstream: FlowCollector<List<Long>>,
) : FlowCollector<Result<List<Long>>> {
    override suspend fun emit(value: Result<List<Long>>) {
        downstream.emit(value = value.getOrThrow())
    }
}
