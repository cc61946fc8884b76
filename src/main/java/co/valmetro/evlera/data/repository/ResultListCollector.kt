/*
 * Adapts a collector of chat-search lists so it can collect response wrappers, forwarding each
 * wrapper's result list downstream in arrival order.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmChatSearch
import co.valmetro.evlera.base.model.response.DmResultResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResultListCollector<T : DmResultResponse<DmChatSearch>>(
    private val downstream: FlowCollector<List<DmChatSearch>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(value.result)
    }
}
