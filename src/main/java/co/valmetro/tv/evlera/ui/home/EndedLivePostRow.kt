/*
 * Composes the ended-live row from the current view state, wiring in a focus registrar and a
 * selector that both work on the map and states this class holds. Focus requesters go into
 * focusRequesters under the ENDED_LIVE key, and a selection writes focusState and thumbnailState.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.media.WTvMediaPostRow
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState as HomeViewState
import co.valmetro.evlera.base.model.community.post.Post

class EndedLivePostRow(
    private val progress: (post: Post) -> Float,
    private val onFocus: (Any) -> Unit,
    private val focusState: MutableState<Pair<Int, Int>?>,
    private val thumbnailState: MutableState<HomeMediaContent?>,
    private val onEnd: () -> Unit,
    private val uiState: State<HomeViewState>,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) {
    @Composable
    fun renderMediaPostRow(scope: TvLazyListItemScope) =
        WTvMediaPostRow(
            items = uiState.value.endedLiveListValue,
            title = stringResource(id = R.string.home_ended_live),
            progress = progress,
            focusRequester = EndedLivePostFocusRegistrar(focusRequesters),
            onFocus = onFocus,
            // Reused across recompositions while both states stay the same
            onSelect = remember(focusState, thumbnailState) {
                EndedLivePostSelector(focusState, thumbnailState)
            },
            onEnd = onEnd,
        )
}
