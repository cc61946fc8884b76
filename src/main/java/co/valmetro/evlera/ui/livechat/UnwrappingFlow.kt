/*
 * Exposes a flow of Results as a flow of chat responses by collecting through UnwrappingCollector.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrappingFlow(
    private val source: Flow<Result<WResponse<ChatMessageCompat>>>
) : Flow<WResponse<ChatMessageCompat>> {

    /**
     * Each collection re-collects the source, so a cold source reruns its work.
     */
    override suspend fun collect(collector: FlowCollector<WResponse<ChatMessageCompat>>) =
        source.collect(UnwrappingCollector(collector))
}
