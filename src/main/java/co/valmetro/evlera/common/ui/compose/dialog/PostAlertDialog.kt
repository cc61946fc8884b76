/*
 * Shows a confirmation popup for post actions, choosing the title and button labels from the
 * dialog state's type. Both buttons run their own callback and then dismissAction. The caller is
 * expected to clear the show flag there.
 */
package co.valmetro.evlera.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import resources.PostResources

@Composable
fun PostAlertDialog(
    dialogState: PostAlertDialogState,
    positiveAction: () -> Unit,
    secondaryAction: () -> Unit = {},
    dismissAction: () -> Unit,
) {
    if (dialogState.show) {
        // This when is exhaustive over PostAlertDialogType, so adding an enum value fails
        // compilation until it gets a title here.
        val alertDialogTitle = when (dialogState.type) {
            PostAlertDialogType.DELETE -> stringResource(PostResources.Strings.post_delete_title)
            PostAlertDialogType.REPORT -> stringResource(PostResources.Strings.post_report_title)
            PostAlertDialogType.BLOCK -> stringResource(PostResources.Strings.post_block_title)
            PostAlertDialogType.POST_WRITE_SAVE_BODY -> stringResource(PostResources.Strings.post_write_save_body_title)
            PostAlertDialogType.POST_WRITE_EDIT_CLOSE -> stringResource(PostResources.Strings.post_write_edit_close_title)
        }
        // Only POST_WRITE_SAVE_BODY has its own button wording. Every other type shares the
        // generic positive and negative labels.
        val alertDialogFirstButtonTitle = when (dialogState.type) {
            PostAlertDialogType.POST_WRITE_SAVE_BODY -> stringResource(PostResources.Strings.post_write_save_body_positive_button)
            else -> stringResource(PostResources.Strings.post_positive_button)
        }
        val alertDialogSecondButtonTitle = when (dialogState.type) {
            PostAlertDialogType.POST_WRITE_SAVE_BODY -> stringResource(PostResources.Strings.post_write_save_body_negative_button)
            else -> stringResource(PostResources.Strings.post_negative_button)
        }

        // secondaryAction defaults to a no-op, so for most types the second button only dismisses.
        // Tapping outside does not close this popup because dismissOnClickOutside is false. Any
        // other dismiss request calls dismissAction directly, without running either button
        // callback.
        WDSPopup.TitledPopup(
            title = alertDialogTitle,
            onDismissRequest = dismissAction,
            firstButtonLabel = alertDialogFirstButtonTitle,
            firstButtonOnClick = {
                positiveAction.invoke()
                dismissAction.invoke()
            },
            secondButtonLabel = alertDialogSecondButtonTitle,
            secondButtonOnClick = {
                secondaryAction.invoke()
                dismissAction.invoke()
            },
            dismissOnClickOutside = false,
        )
    }
}
