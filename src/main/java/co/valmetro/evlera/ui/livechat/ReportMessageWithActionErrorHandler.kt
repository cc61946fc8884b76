/*
 * Handles a failed report with action. It logs the error with the chat id and the message's
 * createdTime, and shows the generic failure toast whatever the cause.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import kotlinx.coroutines.flow.FlowCollector

class ReportMessageWithActionErrorHandler(private val model: LiveChatViewModel, private val message: EvleraLiveChatMessage) {
    suspend operator fun invoke(collector: FlowCollector<ReportResponse>, cause: Throwable) {
        model.logger.error("reportMessageWithAction chatId:${model.chatId} messageId:${message.createdTime}", cause)
        // No error codes are examined here, so every failure ends in the same toast.
        AppGlobals.instance.toast.show(R.string.report_failed)
    }
}
