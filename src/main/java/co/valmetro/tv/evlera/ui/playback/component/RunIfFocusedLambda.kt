/*
 * Runs the given action only when the focus state reports focused. Losing focus does nothing.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.ui.focus.FocusState

internal class RunIfFocusedLambda(private val action: () -> Unit) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            action()
        }
    }
}
