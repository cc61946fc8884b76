/*
 * Presents a flow of chat-search response wrappers as a flow of their result lists; nothing runs
 * until collect, and each collect re-collects the source.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmChatSearch
import co.valmetro.evlera.base.model.response.DmResultResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ResultListFlow(
    private val source: Flow<DmResultResponse<DmChatSearch>>,
) : Flow<List<DmChatSearch>> {

    override suspend fun collect(collector: FlowCollector<List<DmChatSearch>>) {
        source.collect(ResultListCollector(collector))
    }
}
