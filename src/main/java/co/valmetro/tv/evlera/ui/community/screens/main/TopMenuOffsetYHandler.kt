/*
 * On a top-menu offset change, asks the focus manager to move focus, unless an item already holds
 * focus or loading is underway.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.d_2

internal class TopMenuOffsetYHandler(
    private val hasFocusedItem: Boolean,
    private val isLoading: Boolean,
    private val focusManager: FocusManager,
) : (Int) -> Unit {
    override fun invoke(offsetY: Int) {
        onTopMenuOffsetChanged(offsetY)
    }

    private fun onTopMenuOffsetChanged(offsetY: Int) {
        if (hasFocusedItem || isLoading) return

        // runCatching discards any exception thrown by moveFocus, so a failed move leaves focus
        // unchanged.
        runCatching {
            focusManager.moveFocus(d_2.b.a())
        }
    }
}
