package co.valmetro.evlera.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.R2
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup

@UiComposable
@Composable
fun WDSAlertDialog(state: AlertDialogState, dismissAction: () -> Unit) {
    // While hidden, nothing is composed, so the title, message and label are not read.
    if (!state.isShow()) return
    val title = state.getTitleText()
    val message = state.getMessageText()
    // An empty label falls back to the localized confirm string.
    val positiveButtonLabel = state.getPositiveButtonLabel().let {
        it.ifEmpty {
            stringResource(R2.StringKeys.confirm)
        }
    }
    // The single button and the dismiss request both run dismissAction. Taps outside do not close
    // it.
    WDSPopup.TitledPopup(
        title = title,
        paragraph = message,
        onDismissRequest = dismissAction,
        positiveLabel = positiveButtonLabel,
        positiveAction = dismissAction,
        dismissOnClickOutside = false,
    )
}
