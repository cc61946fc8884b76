/*
 * Adapts the Result flow into a plain value flow. Each collected Result goes through getOrThrow,
 * and the value is emitted downstream only when the downstream collector collects.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrapResultFlow(
    private val source: Flow<Result<WResponse<Member>>>,
) : Flow<WResponse<Member>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Member>>) {
        source.collect { result ->
            collector.emit(result.getOrThrow())
        }
    }
}
