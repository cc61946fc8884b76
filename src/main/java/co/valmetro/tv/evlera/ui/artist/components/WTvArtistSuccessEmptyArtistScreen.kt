/*
 * Shows the artist screen's empty state: a raw video background with a centered title and icon
 * button, covered by a search list that slides down by the full screen height whenever the
 * remembered focus belongs to the MY_ARTIST scene. Focus is tracked as a saveable (scene index,
 * position) pair that the list items' focus callbacks update. The grid items put their
 * FocusRequesters into a shared map keyed by (row, column), which the search bar's Down handler
 * and a one-time effect read to move focus. Pressing Enter in the outer box sends a ShowMenu(true)
 * action to the shared handler.
 */
package co.valmetro.tv.evlera.ui.artist.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.artist.ArtistEvent
import co.valmetro.tv.evlera.ui.artist.ArtistUiState
import co.valmetro.tv.evlera.ui.artist.R
import co.valmetro.tv.evlera.ui.artist.listitem.wTvArtistSearchBarItem
import co.valmetro.tv.evlera.ui.artist.listitem.wTvArtistSearchResultGridItem
import co.valmetro.tv.evlera.ui.artist.model.WTvArtistScene
import co.valmetro.tv.evlera.evleraTvTypography
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.tv.evlera.compose.StreamVideoRaw
import co.valmetro.evlera.common.ui.theme.EvleraColors

import kotlinx.collections.immutable.toImmutableList

/**
 * Displays the empty artist state of the screen.
 * This composable handles focus management and D-Pad input specifically for this TV screen.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.tv.material3.ExperimentalTvMaterial3Api::class)
@Composable
fun WTvArtistSuccessEmptyArtistScreen(
    artist: ArtistUiState.SuccessState = ArtistUiState.SuccessState(),
    uiAction: (ArtistEvent) -> Unit,
    sharedUiAction: (WTvUiAction) -> Unit,
) {
    // This height is the slide distance: on a 720dp-tall screen the list is offset 720dp, pushing
    // it entirely below the visible area.
    val screenHeightDp: Int = LocalConfiguration.current.screenHeightDp
    // Filled only by the grid's focusedItemRequester callback; registering the same (row, column)
    // again replaces the earlier requester. Held with remember, so it lasts across recompositions
    // but is not saved like lastFocusedItem.
    val focusRequesters =
        remember { mutableMapOf<Pair<Int, Int>, FocusRequester>() }
    // Starts at (MY_ARTIST, 0), so on first display the list is offset off-screen and the empty
    // state is visible.
    var lastFocusedItem: Pair<Int, Int> by rememberSaveable {
        mutableStateOf(
            Pair(WTvArtistScene.MY_ARTIST.index, 0),
        )
    }
    // Any scene other than MY_ARTIST gives a target of 0dp, so focusing the search bar or a grid
    // item animates the list up over the empty state.
    val animatedOffsetY by animateDpAsState(
        targetValue =
            if (lastFocusedItem.first == WTvArtistScene.MY_ARTIST.index) {
                screenHeightDp.dp
            } else {
                0.dp
            },
        label = "",
    )

    // Box draws later children on top, so the order below is video, then title and button, then
    // the search list.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .handleDPadKeyEvents(
                    onEnter = {
                        sharedUiAction(WTvUiAction.ShowMenu(true))
                        true
                    },
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        StreamVideoRaw(
            modifier =
                Modifier
                    .fillMaxSize(),
            rawResId = R.raw.artist_empty_background,
        )

        // The title and button sit 188.5dp from the top and are centered horizontally.
        Column(
            modifier =
                Modifier
                    .padding(top = 188.5f.dp)
                    .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.artist_empty_title),
                modifier = Modifier.wrapContentSize(),
                color = EvleraColors.titleText,
                textAlign = TextAlign.Center,
                style = evleraTvTypography().title,
            )
            Box(
                modifier =
                    Modifier
                        .padding(top = 26.5f.dp)
                        .width(178.dp)
                        .height(40.dp)
                        .background(EvleraColors.buttonBackground, RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_artist_empty_button),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }

        // The opaque screenBackground makes the list hide everything beneath it once its offset
        // reaches 0dp.
        TvLazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .offset(y = animatedOffsetY)
                    .background(EvleraColors.screenBackground)
                    .handleDPadKeyEvents(
                        onUp = {
                            if (lastFocusedItem.first == WTvArtistScene.SEARCH_ARTIST.index) {
                                // Pressing Up while the search scene is focused resets focus to
                                // MY_ARTIST, which retargets the offset and slides the list back
                                // down.
                                lastFocusedItem = Pair(WTvArtistScene.MY_ARTIST.index, 0)
                            }
                            false
                        },
                    ),
            contentPadding = PaddingValues(top = 100.dp),
            pivotOffsets = PivotOffsets(0.5f, 0.5f),
        ) {
            // Gaining focus here sets the SEARCH_ARTIST scene, which brings the list up.
            wTvArtistSearchBarItem(
                uiAction = uiAction,
                onFocused = {
                    lastFocusedItem = Pair(WTvArtistScene.SEARCH_ARTIST.index, 0)
                },
                onDown = {
                    if (!artist.noSearchResults) {
                        // Down moves focus only when there are search results; if (ARTIST_LIST, 0)
                        // has no registered requester, the lookup gives null and nothing is
                        // called, while runCatching discards any exception thrown by requestFocus.
                        runCatching {
                            focusRequesters[Pair(WTvArtistScene.ARTIST_LIST.index, 0)]?.requestFocus()
                        }
                    }
                },
            )
            // The grid reports focus as (row, column), and the row is stored where the scene index
            // goes, so a focused grid cell changes which scene the offset logic sees.
            wTvArtistSearchResultGridItem(
                searchQuery = artist.searchQuery,
                allCommunities = artist.allArtists,
                resultCommunities = artist.searchArtists,
                uiAction = uiAction,
                focusedItemRequester = { row, column, focusRequester ->
                    focusRequesters[Pair(row, column)] = focusRequester
                },
                onFocused = { row, column ->
                    lastFocusedItem = Pair(row, column)
                },
            )
        }
    }

    // Keyed on Unit, so it runs once when the composable enters composition and tries to restore
    // focus to the saved pair; with the default (MY_ARTIST, 0) it does nothing unless a requester
    // was registered under that key.
    LaunchedEffect(Unit) {
        runCatching {
            focusRequesters[lastFocusedItem]?.requestFocus()
        }
    }
}

/**
 * Previews a 1280x720 TV screen with empty search and all-artist lists and three default
 * communities in myArtists.
 */
@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
fun WTvArtistSuccessEmptyArtistScreenPreview() {
    WTvArtistSuccessEmptyArtistScreen(
        artist =
            ArtistUiState.SuccessState(
                searchArtists =
                    emptyList<Community>().toImmutableList(),
                allArtists =
                    emptyList<Community>().toImmutableList(),
                myArtists =
                    listOf(Community(), Community(), Community()).toImmutableList(),
            ),
        uiAction = {},
        sharedUiAction = {},
    )
}
