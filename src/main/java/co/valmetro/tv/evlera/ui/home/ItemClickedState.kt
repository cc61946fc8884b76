/*
 * Each invoke creates a new Compose MutableState holding false, so no two callers share one flag.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ItemClickedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(false)
}
