/*
 * Adapts a flow of wrapped responses into a flow of their data lists, implementing Flow directly.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.noti.NotiCommunityInfo
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper: unwrap WResponse<NotiCommunityInfo> to its list of data; failed results are rethrown.
 */

class NotiCommunityListMapFlow(
    private val source: Flow<Result<WResponse<NotiCommunityInfo>>>
) : Flow<List<NotiCommunityInfo>> {
    /**
     * Each collect call collects source anew, and nothing is cached here.
     */
    override suspend fun collect(collector: FlowCollector<List<NotiCommunityInfo>>) {
        // Each source result is unwrapped with getOrThrow, and its data is emitted in the same
        // order.
        source.collect { result ->
            collector.emit(result.getOrThrow().data)
        }
    }
}
