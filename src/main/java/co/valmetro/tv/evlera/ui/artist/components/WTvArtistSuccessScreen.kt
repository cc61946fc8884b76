/*
 * Builds the artist screen shown for a success state: a backdrop picked from the view model's
 * saved indexes, a dim layer, and a vertical TV list holding the my-artist row, the recommended
 * row, a search bar and a search result grid. Each focusable item passes its FocusRequester up to
 * be stored under a (scene or row index, item index) key. Each focus change records that key,
 * tells the view model which column is current (and, for my-artists, which background row), and
 * asks the host to show or hide the menu. On a later entry the recorded key is used to give focus
 * back to the same item.
 */
package co.valmetro.tv.evlera.ui.artist.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.community.WTvArtistBackground
import co.valmetro.tv.evlera.compose.WTvDimDefaultView
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.artist.ArtistEvent
import co.valmetro.tv.evlera.ui.artist.ArtistUiState
import co.valmetro.tv.evlera.ui.artist.WTvArtistViewModel
import co.valmetro.tv.evlera.ui.artist.listitem.wTvArtistSearchBarItem
import co.valmetro.tv.evlera.ui.artist.listitem.wTvArtistSearchResultGridItem
import co.valmetro.tv.evlera.ui.artist.model.WTvArtistScene
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.collections.immutable.toImmutableList

/**
 * Draws the backdrop from the shared view model rather than from the passed-in state, so it
 * follows the indexes saved through SaveCurrentIndex and SaveBackgroundRowIndex. It draws nothing
 * unless the state is a success. The picture always comes from myArtists at backgroundRowIndex;
 * only the tint changes, using the my-artist colour when the current column equals the MY_ARTIST
 * scene index.
 */
@Composable
fun WTvArtistBackgroundView(
    model: WTvArtistViewModel = hiltViewModel(),
) {
    val uiState = model.state.collectAsStateWithLifecycle().value
    val successState = uiState as? ArtistUiState.SuccessState
    successState ?: return

    val community = successState.myArtists[model.backgroundRowIndex.value]

    WTvArtistBackground(
        community = community,
        color = if (model.currentColumnIndex.value == WTvArtistScene.MY_ARTIST.index) EvleraColors.myArtistBackground else EvleraColors.artistBackground
    )
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.tv.material3.ExperimentalTvMaterial3Api::class)
@Composable
internal fun WTvArtistSuccessScreen(
    state: ArtistUiState.SuccessState = ArtistUiState.SuccessState(),
    onEvent: (ArtistEvent) -> Unit = {},
    onUiAction: (WTvUiAction) -> Unit = {},
    requester: FocusRequester = remember { FocusRequester() }
) {
    // isFirstEnter and lastFocusedItem are saveable, so they outlive leaving and re-entering the
    // screen. requesters is only remembered, so the items refill it as they compose. A key pairs a
    // scene or grid row with an item index, e.g. focusing the third my-artist card stores
    // (MY_ARTIST.index, 2).
    var isFirstEnter by rememberSaveable { mutableStateOf(true) }
    val requesters = remember { mutableMapOf<Pair<Int, Int>, FocusRequester>() }
    var lastFocusedItem by rememberSaveable { mutableStateOf(WTvArtistScene.MY_ARTIST.index to 0) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .handleDPadKeyEvents(onBack = {
                onUiAction(WTvUiAction.ShowMenu(true))
                onUiAction(WTvUiAction.Next)
                true
            }),
        contentAlignment = Alignment.Center
    ) {
        WTvArtistBackgroundView()
        WTvDimDefaultView(
            modifier = Modifier.fillMaxSize()
        )
        val listState = rememberTvLazyListState()
        // Pivot offsets of zero align the focused item's start with the list's top edge while
        // scrolling.
        TvLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            pivotOffsets = PivotOffsets(0f, 0f),
        ) {
            item {
                // The my-artist row takes the caller's requester, so the caller can put focus
                // here; pressing up from this row sends Next and consumes the key.
                WTvMyArtistRow(
                    Modifier
                        .padding(top = 337.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .focusRequester(requester)
                        .handleDPadKeyEvents(onUp = {
                            onUiAction(WTvUiAction.Next)
                            true
                        }),
                    state.myArtists,
                    onEvent,
                    { index, focusRequester ->
                        requesters[WTvArtistScene.MY_ARTIST.index to index] = focusRequester
                    },
                    { index ->
                        lastFocusedItem = WTvArtistScene.MY_ARTIST.index to index
                        // Selects the scene before saving the index, then shows the menu.
                        // The scene goes to the view model as the current column (SaveCurrentIndex) and the item as
                        // the background row (SaveBackgroundRowIndex): WTvArtistBackgroundView reads them so.
                        onEvent(ArtistEvent.SaveCurrentIndex(WTvArtistScene.MY_ARTIST.index))
                        onEvent(ArtistEvent.SaveBackgroundRowIndex(index))
                        onUiAction(WTvUiAction.ShowMenu(true))
                    }
                )
            }
            item {
                // Focusing a recommended card saves only the column and not a background row. The
                // backdrop therefore keeps the last my-artist picture but switches to the general
                // tint, and the menu is hidden.
                WTvRecommandArtistRow(
                    Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    state.recommandArtists,
                    onEvent,
                    { index, focusRequester ->
                        requesters[WTvArtistScene.RECOMMAND_ARTIST.index to index] = focusRequester
                    },
                    { index ->
                        lastFocusedItem = WTvArtistScene.RECOMMAND_ARTIST.index to index
                        onEvent(ArtistEvent.SaveCurrentIndex(WTvArtistScene.RECOMMAND_ARTIST.index))
                        onUiAction(WTvUiAction.ShowMenu(false))
                    }
                )
            }
            wTvArtistSearchBarItem(
                onEvent,
                {
                    // The search bar has a single focus key, index 0 under SEARCH_ARTIST.
                    lastFocusedItem = WTvArtistScene.SEARCH_ARTIST.index to 0
                    onEvent(ArtistEvent.SaveCurrentIndex(WTvArtistScene.SEARCH_ARTIST.index))
                },
                {
                    // With a blank query, this moves focus to the first item stored under the
                    // ARTIST_LIST index. A missing map entry does nothing, and runCatching absorbs
                    // an exception from requestFocus if that requester is not attached.
                    if (!state.searchQuery.isNotBlank()) {
                        runCatching {
                            requesters[WTvArtistScene.ARTIST_LIST.index to 0]?.requestFocus()
                        }
                    }
                }
            )
            // Grid items report their own row and column, and the row is passed on as the current
            // column index. Grid rows therefore share the numbering used by the scene indexes.
            wTvArtistSearchResultGridItem(
                searchQuery = state.searchQuery,
                allCommunities = state.allArtists,
                resultCommunities = state.searchArtists,
                uiAction = onEvent,
                focusedItemRequester = { row, column, focusRequester ->
                    requesters[row to column] = focusRequester
                },
                onFocused = { row, column ->
                    lastFocusedItem = row to column
                    onEvent(ArtistEvent.SaveCurrentIndex(row))
                }
            )
        }
    }

    // Runs once each time the screen enters composition. The first entry only clears the flag. On
    // later entries it re-shows the menu if the saved item was in the my-artist row, then requests
    // focus on the saved key, doing nothing if no requester is stored for it.
    LaunchedEffect(Unit) {
        if (!isFirstEnter) {
            if (lastFocusedItem.first == WTvArtistScene.MY_ARTIST.index) {
                onUiAction(WTvUiAction.ShowMenu(true))
            }
            runCatching {
                requesters[lastFocusedItem]?.requestFocus()
            }
        } else {
            isFirstEnter = false
        }
    }
}

/**
 * Renders the screen at 1280 by 720 dp with three default communities in each of the three lists,
 * leaving the search query and results at their defaults.
 */
@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
private fun WTvArtistSuccessScreenPreview() {
    WTvArtistSuccessScreen(
        state = ArtistUiState.SuccessState(
            myArtists = listOf(
                Community(),
                Community(),
                Community()
            ).toImmutableList(),
            recommandArtists = listOf(
                Community(),
                Community(),
                Community()
            ).toImmutableList(),
            allArtists = listOf(
                Community(),
                Community(),
                Community()
            ).toImmutableList(),
        ),
        onEvent = {},
        onUiAction = {},
        requester = remember { FocusRequester() }
    )
}
