/*
 * Turns a flow of Result-wrapped profile responses into a flow of bare responses. Each collection
 * collects the source once, passing every element through MyProfileListMapCollector for
 * unwrapping.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MyProfileListMapFlow(
    private val source: Flow<Result<WResponse<Member>>>
) : Flow<WResponse<Member>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Member>>) {
        source.collect(MyProfileListMapCollector(collector))
    }
}
