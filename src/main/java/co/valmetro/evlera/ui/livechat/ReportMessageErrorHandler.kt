/*
 * Handles a failed message report. It logs the error and then, for API errors, picks a reaction by
 * error code: a special authority callback, a specific toast, an SMS verification request through
 * the view model's flow, or a generic failure toast. Causes that are not WApiException are only
 * logged, with no message to the user.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.api.api.extensions.specialAuthorityReport
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.errorbody.SpecialAuthorityReport
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.ui.community.sms.ShowSmsVerificationData
import co.valmetro.evlera.ui.community.sms.SmsVerificationActionType
import kotlinx.coroutines.flow.FlowCollector

class ReportMessageErrorHandler(private val model: LiveChatViewModel, private val message: EvleraLiveChatMessage, private val onSpecialAuthorityReport: (SpecialAuthorityReport) -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<ReportResponse>, cause: Throwable) {
        // The message is identified in the log by its createdTime, which serves as its id here.
        model.logger.error("reportMessage chatId:${model.chatId} messageId:${message.createdTime}", cause)
        if (cause is WApiException) {
            when (cause.apiError.apiErrorTypeCode) {
                // The callback runs only when the exception carries a special authority report; if
                // it is null, nothing is shown.
                WErrorTypeCode.report_700 -> cause.specialAuthorityReport?.let(onSpecialAuthorityReport)
                WErrorTypeCode.report_701 -> AppGlobals.instance.toast.show(R.string.report_error_701)
                WErrorTypeCode.report_702 -> AppGlobals.instance.toast.show(R.string.report_error_702)
                // The report needs SMS verification first
                WErrorTypeCode.common_707 -> model._smsActionFlow.emit(ShowSmsVerificationData(remoteErrorMessage = cause.message, actionType = SmsVerificationActionType.report))
                else -> AppGlobals.instance.toast.show(R.string.report_failed)
            }
        }
    }
}
