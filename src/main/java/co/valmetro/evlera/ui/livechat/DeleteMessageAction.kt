package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

internal class DeleteMessageAction(
    private val model: LiveChatViewModel,
    private val message: EvleraLiveChatMessage
) {

    suspend fun run() {
        // Failed or illusion messages are only dropped locally; no delete request is sent for
        // them.
        if (message.sendFailedStatus || message.isIllusionValue) {
            model.scope.launch {
                model.removeMessageFromList(message)
            }
        } else {
            val flow = model.liveChatApiRepository
                .deleteChatMessage(model.chatId, message.toChatInfo())
            // Errors are logged and swallowed, so the message stays in the list.
            flow.catch {
                model.logger.error(it)
            }.collect(DeleteMessageCollector(model, message))
        }
    }
}
