/*
 * Turns a flow failure into a toast that shows the throwable's own message text.
 */
package co.valmetro.evlera.ui.community.post

import kotlinx.coroutines.flow.FlowCollector

internal class AddBookmarkErrorHandler(private val model: PostBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Unit>, throwable: Throwable) {
        // When the message is null, this handler emits nothing and shows no toast.
        throwable.message?.let { error ->
            model.uiEvents.emit(PostBottomSheetViewModel.UiEvent.ShowToastWithMessage(error))
        }
    }
}
