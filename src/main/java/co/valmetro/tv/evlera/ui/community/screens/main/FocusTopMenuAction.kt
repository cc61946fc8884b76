/*
 * Resets the shared column index to 0 each time it is invoked.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableIntState

internal class FocusTopMenuAction(
    private val columnIndexState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        columnIndexState.intValue = 0
    }
}
