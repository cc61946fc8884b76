/*
 * Deletes a chat message. Failed or illusion messages are removed only locally, while others go to
 * the delete API first.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

internal class DeleteMessageAction(
    private val model: LiveChatViewModel,
    private val message: EvleraLiveChatMessage
) {

    suspend fun run() {
        if (message.sendFailed || message.isIllusion) {
            // Launched in the view model scope, so run returns before the removal finishes.
            model.viewModelScope.launch {
                model.onMessageRemoved(message)
            }
        } else {
            val flow = model.liveChatApiRepository
                .deleteMessage(model.chatId, message.toChatInfo())
            // Errors are logged and swallowed, so the message stays in place.
            flow.catch {
                model.logger.logErrorThrowable(it)
            }.collect(DeleteMessageCollector(model, message))
        }
    }
}
