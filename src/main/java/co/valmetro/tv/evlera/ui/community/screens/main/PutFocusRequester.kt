/*
 * Stores a focus requester for one cell of row index: column 3 of row 1 goes under key (1, 3),
 * replacing any earlier entry.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.ui.focus.FocusRequester

internal class PutFocusRequester(
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
    private val index: Int,
) : (Int, FocusRequester) -> Unit {
    override fun invoke(
        columnIndex: Int,
        focusRequester: FocusRequester,
    ) {
        focusRequesters[Pair(index, columnIndex)] = focusRequester
    }
}
