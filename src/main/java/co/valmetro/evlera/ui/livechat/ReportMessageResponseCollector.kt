/*
 * Receives a successful report response for a message. If the response says the content should be
 * removed, it records the report locally and removes the message from the chat. onDone is called
 * in either case.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.community.report.shouldContentBeRemoved
import co.valmetro.evlera.data.database.model.ReportChat
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReportMessageResponseCollector(private val model: LiveChatViewModel, private val message: EvleraLiveChatMessage, private val onDone: () -> Unit) : FlowCollector<ReportResponse> {
    override suspend fun emit(value: ReportResponse) {
        model.log("reportMessage success - ${message.createdTime}")
        if (value.shouldContentBeRemoved()) {
            // Remember the reported message and drop it from the chat
            model.viewModelScope.launch {
                // Stores the chat id, the message's createdTime and the current time in
                // milliseconds, so the reported message can be looked up later.
                model.reportChatDBHelper.insert(ReportChat(model.chatId, message.createdTime, System.currentTimeMillis()))
                model.onMessageRemoved(message)
            }
        }
        onDone()
    }
}
