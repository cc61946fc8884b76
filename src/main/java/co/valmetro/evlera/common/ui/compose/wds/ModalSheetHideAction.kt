/*
 * Turns the sheet's suspending hide into a plain callback: each invocation launches a new
 * coroutine in the given scope that hides the sheet.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ModalSheetHideAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }
    }
}
