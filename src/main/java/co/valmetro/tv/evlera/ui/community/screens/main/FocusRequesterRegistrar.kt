package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.ui.focus.FocusRequester

/** Registers focus requesters by row and item index. */
internal class FocusRequesterRegistrar(
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
    private val rowIndex: Int
) {
    /** Registers a focus requester. */
    fun registerFocusRequester(index: Int, focusRequester: FocusRequester) {
        // Keyed by (rowIndex, index). Registering the same index again replaces the earlier
        // requester.
        focusRequesters[rowIndex to index] = focusRequester
    }
}
