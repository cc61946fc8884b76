/*
 * Calls onDismissed only when the sheet's current value has changed to Hidden since the previous
 * call, using previousSheetValue as memory between calls.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.android.util.AppGlobals

internal suspend fun checkModalSheetDismissed(
    sheetState: ModalBottomSheetState,
    onDismissed: () -> Unit,
    previousSheetValue: MutableState<ModalBottomSheetValue>,
) {
    // Checks `onDismissed` is only emitted when hiding the bottom sheet
    if (
        previousSheetValue.value != sheetState.currentValue &&
        sheetState.currentValue == ModalBottomSheetValue.Hidden
    ) {
        AppGlobals.logger.log("onDismissed")
        onDismissed()
    }
    // Stored on every call, so repeated calls while hidden do not fire again; if it starts as
    // Hidden, the initial state fires nothing.
    previousSheetValue.value = sheetState.currentValue
}
