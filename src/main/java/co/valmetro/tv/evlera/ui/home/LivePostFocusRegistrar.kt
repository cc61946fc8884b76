/*
 * Records each live-row focus requester in the shared map under (LIVE category index, item index);
 * a repeated index replaces the earlier entry.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.ui.focus.FocusRequester

class LivePostFocusRegistrar(
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) : (Int, FocusRequester) -> Unit {
    fun putLiveFocusRequester(itemIndex: Int, focusRequester: FocusRequester) {
        focusRequesters[WTvHomeCategories.LIVE.index to itemIndex] = focusRequester
    }

    override fun invoke(itemIndex: Int, focusRequester: FocusRequester) {
        putLiveFocusRequester(itemIndex, focusRequester)
    }
}
