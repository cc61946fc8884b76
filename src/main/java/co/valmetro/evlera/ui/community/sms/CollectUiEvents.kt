/*
 * Consumes the view model's one-off UI events, running the idle callback or showing a toast with
 * the event's message.
 */
package co.valmetro.evlera.ui.community.sms

import co.valmetro.evlera.base.android.util.AppGlobals
import kotlinx.coroutines.flow.collectLatest

private suspend fun collectUiEvents(
    viewModel: SmsVerificationViewModel,
    onIdle: () -> Unit
) {
    // collectLatest cancels an unfinished handler when a newer event arrives.
    viewModel.events.collectLatest { event ->
        when (event) {
            SmsVerificationViewModel.UiEvent.Idle -> {
                onIdle()
            }

            is SmsVerificationViewModel.UiEvent.ShowToastWithMessage -> {
                AppGlobals.toast.show(event.message)
            }
        }
    }
}
