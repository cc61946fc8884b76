/*
 * Shows a titled confirmation popup for deleting a watched video, but only while the caller's
 * dialog state has show set. The caller hides it from dismissAction.
 */
package co.valmetro.evlera.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup

@Composable
internal fun DeleteWatchedVideoAlertDialog(
    dialogState: DeleteWatchedVideoDialogState,
    positiveAction: () -> Unit,
    dismissAction: () -> Unit,
) {
    // When show is false nothing is composed, so the popup disappears on the next recomposition
    // after the caller clears the flag.
    if (dialogState.show) {
        val title = stringResource(R.string.delete_watched_video_title)
        val message = stringResource(R.string.popup_positive_button)
        val buttonLabel = stringResource(R.string.popup_negative_button)
        WDSPopup.TitledPopup(
            title = title,
            onDismissRequest = { dismissAction.invoke() },
            firstButtonLabel = message,
            firstButtonOnClick = {
                positiveAction.invoke()
                dismissAction.invoke()
            },
            secondButtonLabel = buttonLabel,
            secondButtonOnClick = { dismissAction.invoke() },
            dismissOnClickOutside = true,
        )
    }
}
