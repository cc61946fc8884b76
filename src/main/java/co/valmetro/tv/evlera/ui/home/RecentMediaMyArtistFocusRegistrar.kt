/*
 * Records each focus requester for the recent-media row in the shared map under
 * (RECENT_MEDIA_MY_ARTIST category index, item index); invoke lets the instance pass as a function
 * value.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.ui.focus.FocusRequester

class RecentMediaMyArtistFocusRegistrar(
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) : (Int, FocusRequester) -> Unit {
    fun putRecentMediaFocusRequester(itemIndex: Int, focusRequester: FocusRequester) {
        focusRequesters[WTvHomeCategories.RECENT_MEDIA_MY_ARTIST.index to itemIndex] =
            focusRequester
    }

    override fun invoke(itemIndex: Int, focusRequester: FocusRequester) {
        putRecentMediaFocusRequester(itemIndex, focusRequester)
    }
}
