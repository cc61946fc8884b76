/*
 * Turns a flow of Result wrappers into a flow of plain responses by unwrapping each item with
 * getOrThrow as it is collected.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WTvCommunityRepositoryJoinedCommunitiesMapped(
    private val source: Flow<Result<WResponse<Community>>>
) : Flow<WResponse<Community>> {

    override suspend fun collect(collector: FlowCollector<WResponse<Community>>) {
        source.collect { result ->
            val data = result.getOrThrow()
            collector.emit(data)
        }
    }
}
