/*
 * Presents a flow of Result-wrapped member lists as a flow of plain lists. Each collect collects
 * the source again, routing every item through UnwrapResultCollector to the caller's collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrapResultFlow(
    private val source: Flow<Result<List<Member>>>
) : Flow<List<Member>> {

    override suspend fun collect(collector: FlowCollector<List<Member>>) {
        source.collect(
            UnwrapResultCollector(
                downstream = collector
            )
        )
    }
}
