/*
 * Renders the recent-media row inside a TV lazy list item and wires it to the home screen's shared
 * focus state. Each placeholder's focus requester is filed under the recent-media key, and
 * focusing an item updates the last focused cell and the selected thumbnail.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState as HomeViewState
import co.valmetro.tv.evlera.ui.home.ui.newMediaRow

/**
 * The flag controls whether the row's more button is shown.
 */
@Composable
internal fun TvLazyItemScope.RecentMediaItemContent(
    flag: Boolean,
    onClick: (Any) -> Unit,
    lastFocusedItem: MutableState<Pair<Int, Int>>,
    selectedThumbnail: MutableState<HomeMediaContent>,
    onMoreClick: () -> Unit,
    uiState: State<HomeViewState>,
    focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>
) {
    // Reading uiState.value here makes this composable recompose when the view state changes.
    val recentMediaList = uiState.value.recentMediaList
    newMediaRow(
        medias = recentMediaList,
        moreButtonVisible = flag,
        onPlaceholderRendered = RecentMediaFocusRequesterLambda(focusRequesters),
        onClick = onClick,
        onItemFocused = remember(lastFocusedItem, selectedThumbnail) {
            // Keyed on both state holders, so the same handler instance is kept across
            // recompositions while they stay the same.
            RecentMediaSelectLambda(lastFocusedItem, selectedThumbnail)
        },
        onMoreClick = onMoreClick
    )
}
