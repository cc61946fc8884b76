/*
 * Holds a bottom sheet's shown flag as Compose snapshot state, so any composable reading shown
 * recomposes when show or hide flips it.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class BottomSheetDialogController(
    initialShown: Boolean = false,
) {

    /**
     * Only show and hide can change this from outside the class.
     */
    var shown by mutableStateOf(initialShown)
        private set

    fun show() {
        shown = true
    }

    fun hide() {
        shown = false
    }
}
