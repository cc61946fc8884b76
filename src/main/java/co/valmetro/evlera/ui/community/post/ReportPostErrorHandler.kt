/*
 * Turns a failed report into user-facing events. For a WApiException it shows a special-authority
 * popup, an SMS verification popup or a toast, checked in that order.
 */
package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.api.api.extensions.specialAuthorityReport
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.base.model.response.exception.isSmsVerification
import co.valmetro.evlera.base.model.response.exception.isSpecialAuthorityReport
import co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class ReportPostErrorHandler(
    private val model: PostBottomSheetViewModel,
    private val post: Post
) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<ReportResponse>, e: Throwable) {
        // Any other Throwable is dropped without emitting an event.
        if (e is WApiException) {
            when {
                // This check runs before the SMS check, so an exception matching both gets the
                // special-authority popup.
                e.isSpecialAuthorityReport() -> {
                    // If the payload is null, nothing is emitted even though this branch was
                    // chosen.
                    e.specialAuthorityReport?.let { errorResponse ->
                        model.uiEvents.emit(UiEvent.ShowSpecialAuthorityReportPopup(post, errorResponse))
                    }
                }

                e.isSmsVerification() -> {
                    model.uiEvents.emit(UiEvent.ShowSmsVerificationPopup(post))
                }

                else -> {
                    // A toast appears only when the exception carries a message.
                    e.message?.let { message ->
                        model.uiEvents.emit(UiEvent.ShowToastWithMessage(message))
                    }
                }
            }
        }
    }
}
