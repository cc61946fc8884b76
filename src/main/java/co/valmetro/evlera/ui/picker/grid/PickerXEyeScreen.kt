/*
 * Shows the picker's check step from the view model's state: a rejection or an error opens a
 * one-button popup, a success passes its result to onFinish, and a centered circular progress
 * follows the view model's loading flag in every state. Closing the popup resets the view model
 * and then calls onXEyeCheckFailed.
 */
package co.valmetro.evlera.ui.picker.grid

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.common.ui.compose.progress.WProgress
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.common.ui.theme.Evlera2BasicTheme

@Composable
fun PickerXEyeScreen(
    viewModel: PickerXEyeViewModel,
    onFinish: (FanLetterPickerResult) -> Unit,
    onXEyeCheckFailed: () -> Unit,
) {
    Evlera2BasicTheme {
        val uiState by viewModel.uiState
        // Shared by the popup's button and its dismiss request, so either path runs reset before
        // the caller's failure callback.
        val onPopupDismiss = {
            viewModel.reset()
            onXEyeCheckFailed()
        }
        // This when runs on every recomposition; onFinish is called once per success result,
        // not again while XEyeCheckSuccess stays the state.
        when (uiState) {
            // Initial draws no dialog, so only the progress box below renders.
            PickerXEyeViewModel.UiState.Initial -> Unit
            PickerXEyeViewModel.UiState.Rejected -> XEyeErrorDialog(onPopupDismiss = onPopupDismiss)
            is PickerXEyeViewModel.UiState.ShowErrorMessage -> XEyeErrorDialog(
                message = (uiState as PickerXEyeViewModel.UiState.ShowErrorMessage).message,
                onPopupDismiss = onPopupDismiss
            )
            is PickerXEyeViewModel.UiState.ShowErrorRes -> XEyeErrorDialog(
                resId = (uiState as PickerXEyeViewModel.UiState.ShowErrorRes).resId,
                onPopupDismiss = onPopupDismiss
            )
            is PickerXEyeViewModel.UiState.XEyeCheckSuccess -> {
                val result = (uiState as PickerXEyeViewModel.UiState.XEyeCheckSuccess).result
                // Keyed on the result, so a different result restarts the effect and calls
                // onFinish again, while an equal one does not.
                LaunchedEffect(result) {
                    onFinish(result)
                }
            }
            else -> Unit
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Visibility comes from loading, not from uiState, so the spinner can appear together
            // with a dialog or in Initial.
            val circularProgressState = WProgress.rememberCircularProgressState(
                isVisible = viewModel.loading.value
            )
            WProgress.CircularProgress(
                state = circularProgressState,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
fun XEyeErrorDialog(
    message: String? = null,
    @StringRes resId: Int? = null,
    onPopupDismiss: () -> Unit,
) {
    // Text precedence is message, then resId, then a default string; Rejected passes neither, so
    // it shows the default.
    val messageValue = message ?: resId?.let { stringResource(it) } ?: stringResource(R.string.w600S14L21Style)
    WDSPopup.Popup(
        positiveText = stringResource(R.string.w700S12L17Style),
        onPositiveClick = onPopupDismiss,
        message = messageValue,
        onDismissRequest = onPopupDismiss
    )
}
