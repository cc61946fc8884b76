/*
 * Shows a confirm/cancel popup for deleting, reporting or blocking a comment, with the message
 * picked from the EventStore's type. Confirm runs positiveAction and then dismissAction. Cancel
 * and dismiss requests run only dismissAction.
 */
package co.valmetro.evlera.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.common.ui.R

@Composable
fun CommentAlertDialog(
    dialogState: EventStore,
    positiveAction: () -> Unit,
    dismissAction: () -> Unit,
) {
    // The when has no else branch, so each new CommentAlertDialogType value must add a message
    // here.
    val message = when (dialogState.getType()) {
        CommentAlertDialogType.DELETE -> stringResource(R.string.comment_delete_message)
        CommentAlertDialogType.REPORT -> stringResource(R.string.comment_report_message)
        CommentAlertDialogType.BLOCK -> stringResource(R.string.comment_block_message)
    }
    if (dialogState.isShow()) {
        // Taps outside the popup never close it.
        WDSPopup.TitledPopup(
            paragraph = message,
            onDismissRequest = dismissAction,
            positiveLabel = stringResource(R.string.confirm),
            positiveAction = remember(positiveAction, dismissAction) { { positiveAction(); dismissAction() } },
            negativeLabel = stringResource(R.string.cancel),
            negativeAction = dismissAction,
            dismissOnClickOutside = false,
        )
    }
}
