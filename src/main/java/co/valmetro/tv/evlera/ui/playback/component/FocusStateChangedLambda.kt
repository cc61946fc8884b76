/*
 * Calls the focus request callback each time the observed focus state reports focused. A focus
 * state that is not focused triggers nothing.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusStateChangedLambda(
    private val onRequestFocus: () -> Unit,
    private val flagState: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            onRequestFocus()
        }
    }
}
