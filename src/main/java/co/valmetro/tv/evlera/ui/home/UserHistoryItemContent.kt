/*
 * Renders the user-history row inside a TV lazy list item, with a localized title and a progress
 * value for each post. Placeholders register their focus requesters under the user-history key.
 * Focus changes update the last focused cell and the selected content shared with the home screen.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import co.valmetro.tv.evlera.media.WTvMediaPostRow
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState as HomeViewState
import co.valmetro.evlera.base.model.community.post.Post

@Composable
internal fun TvLazyItemScope.UserHistoryItemContent(
    progressOf: (Post) -> Float,
    onClick: (Any) -> Unit,
    lastFocusedItem: MutableState<Pair<Int, Int>>,
    selectedThumbnail: MutableState<HomeMediaContent>,
    onMoreClick: () -> Unit,
    uiState: State<HomeViewState>,
    focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>
) {
    // Reading uiState.value subscribes this composable to view-state changes, so the row redraws
    // with the new history list.
    val userHistoryList = uiState.value.userHistoryList
    val title = stringResource(R.string.home_user_history_title)
    val onPlaceholderRendered = UserHistoryFocusRequesterLambda(focusRequesters)
    // Remembered against both state holders so the focus handler keeps its identity across
    // recompositions.
    val onItemFocused = remember(lastFocusedItem, selectedThumbnail) {
        UserHistorySelectLambda(lastFocusedItem, selectedThumbnail)
    }
    // progressOf is called per post by the row and is expected to return that post's progress.
    WTvMediaPostRow(
        posts = userHistoryList,
        title = title,
        progress = progressOf,
        onPlaceholderRendered = onPlaceholderRendered,
        onClick = onClick,
        onItemFocused = onItemFocused,
        onMoreClick = onMoreClick
    )
}
