/*
 * Shows the user a toast with the error's message when deleting a post fails.
 */
package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class DeletePostErrorHandler(private val model: PostBottomSheetViewModel) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<Unit>, e: Throwable) {
        // A null message emits nothing, so no toast appears.
        e.message?.let { message ->
            model.uiEvents.emit(UiEvent.ShowToastWithMessage(message))
        }
    }
}
