/*
 * Two-value state for the menu, read and written through Compose mutable state so that a change
 * causes recomposition.
 */
package co.valmetro.evlera.ui.community.fab.multifab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

sealed class MultiFabState {
    object Expanded : MultiFabState()
    object Collapsed : MultiFabState()

    /**
     * Flips between the two objects: Collapsed gives Expanded, and Expanded gives Collapsed.
     */
    fun toggle(): MultiFabState {
        return if (this.isCollapsed()) Expanded else Collapsed
    }

    fun isCollapsed(): Boolean = this == Collapsed
}

@Composable
fun rememberMultiFabState(): MutableState<MultiFabState> {
    // `remember` keeps the same holder across recompositions, so the starting value of Expanded is
    // applied only when this call is first composed.
    return remember { mutableStateOf(MultiFabState.Expanded) }
}
