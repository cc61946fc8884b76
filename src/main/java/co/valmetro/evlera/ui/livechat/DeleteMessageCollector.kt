/*
 * Reacts to a successful delete response by logging the message's creation time and then removing
 * the message from the view model.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMessageCollector(
    private val model: LiveChatViewModel,
    private val message: EvleraLiveChatMessage,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        model.logger.debug("deleteMessage success - ${message.createdTime}")

        model.onMessageRemoved(message)
    }
}
