/*
 * Signals the view model's chat flow with Success when new messages arrive.
 */
package co.valmetro.evlera.ui.livechat

class OnNewMessagesReceivedAction(private val model: LiveChatViewModel) {
    suspend fun run() {
        model._chatFlow.emit(LiveChatState.Success)
    }
}
