/*
 * Renders a one-button popup from an AlertDialogState and composes nothing while show is false.
 * Pressing the button and any dismiss request both run dismissAction.
 */
package co.valmetro.evlera.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup

@UiComposable
@Composable
fun WDSAlertDialog(state: AlertDialogState, dismissAction: () -> Unit) {
    if (!state.show) return
    val title = state.title
    val message = state.message
    // An empty positiveButton label falls back to the shared confirm string.
    val positiveButtonLabel = state.positiveButton.let {
        it.ifEmpty {
            stringResource(R.string.confirm)
        }
    }
    // Taps outside the popup never close it.
    WDSPopup.Popup(
        title = title,
        message = message,
        onDismissRequest = dismissAction,
        positiveText = positiveButtonLabel,
        onPositiveClick = dismissAction,
        dismissOnClickOutside = false,
    )
}
