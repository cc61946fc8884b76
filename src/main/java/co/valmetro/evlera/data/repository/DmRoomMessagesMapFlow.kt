/*
 * Strips the Result wrapper from a flow of direct-message pages: collecting it collects the
 * upstream, and DmRoomMessagesCollector unwraps each Result with getOrThrow.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.response.DmPageResponse
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DmRoomMessagesMapFlow(
    private val upstream: Flow<Result<DmPageResponse<DmMessage>>>
) : Flow<DmPageResponse<DmMessage>> {
    override suspend fun collect(collector: FlowCollector<DmPageResponse<DmMessage>>) {
        // Each collect call builds its own adapter around its own collector.
        upstream.collect(DmRoomMessagesCollector(collector))
    }
}
