/*
 * Handles a successful report with action in the same way as a plain report: when the response
 * calls for removal, it saves a ReportChat row and removes the message, and it calls onDone every
 * time.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.community.report.shouldContentBeRemoved
import co.valmetro.evlera.data.database.model.ReportChat
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReportMessageWithActionResponseCollector(private val model: LiveChatViewModel, private val message: EvleraLiveChatMessage, private val onDone: () -> Unit) : FlowCollector<ReportResponse> {
    override suspend fun emit(value: ReportResponse) {
        model.log("reportMessageWithAction success - ${message.createdTime}")
        if (value.shouldContentBeRemoved()) {
            // Remember the reported message and drop it from the chat
            model.viewModelScope.launch {
                // The insert is done before onMessageRemoved, so the report is stored first even
                // if removing the message fails.
                model.reportChatDBHelper.insert(ReportChat(model.chatId, message.createdTime, System.currentTimeMillis()))
                model.onMessageRemoved(message)
            }
        }
        onDone()
    }
}
