/*
 * Copies isFocused into the shared flag state on every focus change. Anything reading the flag
 * then sees whether this node currently holds focus.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangedLambda : (FocusState) -> Unit {
    private val flagState: MutableState<Boolean>

    constructor(flagState: MutableState<Boolean>) {
        this.flagState = flagState
    }

    fun onFocusChanged(it: FocusState) {
        this.flagState.value = it.isFocused
    }

    override fun invoke(it: FocusState) {
        onFocusChanged(it)
    }
}
