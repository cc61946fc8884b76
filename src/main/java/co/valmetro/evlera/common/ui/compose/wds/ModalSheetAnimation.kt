/*
 * Shows or hides a modal bottom sheet to match shouldShow, suspending until that call returns.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.material.ModalBottomSheetState

internal suspend fun animateModalSheet(
    shouldShow: Boolean,
    sheetState: ModalBottomSheetState,
) {
    if (shouldShow) {
        sheetState.show()
        return
    }
    sheetState.hide()
}
