/*
 * Records each focus requester for the ended-live row in a shared map keyed by (ENDED_LIVE
 * category index, item index); invoke lets the instance pass as a plain function.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.ui.focus.FocusRequester

class EndedLivePostFocusRegistrar(
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) : (Int, FocusRequester) -> Unit {
    fun putEndedLiveFocusRequester(itemIndex: Int, focusRequester: FocusRequester) {
        focusRequesters[WTvHomeCategories.ENDED_LIVE.index to itemIndex] = focusRequester
    }

    override fun invoke(itemIndex: Int, focusRequester: FocusRequester) {
        putEndedLiveFocusRequester(itemIndex, focusRequester)
    }
}
