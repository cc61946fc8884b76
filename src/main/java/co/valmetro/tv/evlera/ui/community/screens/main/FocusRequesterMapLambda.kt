/*
 * Stores each reported focus requester in the shared map under the key (0, index). A repeated
 * index overwrites the earlier entry.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.ui.focus.FocusRequester

internal class FocusRequesterMapLambda(
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) : (Int, FocusRequester) -> Unit {
    override fun invoke(index: Int, focusRequester: FocusRequester) {
        focusRequesters[0 to index] = focusRequester
    }
}
