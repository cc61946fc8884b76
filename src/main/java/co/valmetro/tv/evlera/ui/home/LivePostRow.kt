/*
 * Composes the live row from the current view state and, unlike the ended-live row, passes no
 * progress function. Focus requesters go into the shared map under the LIVE key, and a selection
 * writes focusState and thumbnailState.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.media.WTvLivePostRow
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState as HomeViewState
class LivePostRow(
    private val onFocus: (Any) -> Unit,
    private val focusState: MutableState<Pair<Int, Int>?>,
    private val thumbnailState: MutableState<HomeMediaContent?>,
    private val onEnd: () -> Unit,
    private val uiState: State<HomeViewState>,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) {
    @Composable
    fun renderLivePostRow(scope: TvLazyListItemScope) =
        WTvLivePostRow(
            items = uiState.value.liveListValue,
            title = stringResource(id = R.string.home_live),
            focusRequester = LivePostFocusRegistrar(focusRequesters),
            onFocus = onFocus,
            // Reused across recompositions while both states stay the same
            onSelect = remember(focusState, thumbnailState) {
                LivePostSelector(focusState, thumbnailState)
            },
            onEnd = onEnd,
        )

}
