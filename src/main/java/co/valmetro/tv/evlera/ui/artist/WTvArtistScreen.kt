/*
 * Renders the artist screen from the artist view model's state: a loading view, one of two success
 * layouts depending on whether myArtists is empty, or an empty view that also raises an exception
 * popup. Both view models' uiAction callbacks are passed into the success layouts. Two launched
 * collectors handle one-off actions: one navigates to a community on the artist view model's
 * event, the other refocuses the populated layout when the shared view model emits Exit. A preview
 * draws the populated layout with placeholder communities.
 */
package co.valmetro.tv.evlera.ui.artist

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.collectLatest

import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.compose.WTvEmptyView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.navigation.navigateToCommunity
import co.valmetro.tv.evlera.ui.artist.components.WTvArtistSuccessEmptyArtistScreen
import co.valmetro.tv.evlera.ui.artist.components.WTvArtistSuccessScreen
import co.valmetro.evlera.base.model.community.community.Community
import kotlinx.collections.immutable.toImmutableList

/**
 * The default shared view model is scoped to the hosting activity, so LocalContext must be a
 * ComponentActivity or the cast fails.
 */
@Composable
fun WTvArtistScreen(
    artistViewModel: WTvArtistViewModel = hiltViewModel(),
    sharedViewModel: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    navController: NavHostController = rememberNavController()
) {
    val state by artistViewModel.state.collectAsStateWithLifecycle()
    // remember keeps one FocusRequester across recompositions, so the Exit collector targets the
    // same requester handed to WTvArtistSuccessScreen.
    val focusRequester = remember { FocusRequester() }
    when (val uiState = state) {
        is ArtistUiState.LoadingState -> {
            WTvLoadingView(modifier = Modifier.fillMaxHeight())
        }
        is ArtistUiState.SuccessState -> {
            if (uiState.myArtists.isEmpty()) {
                WTvArtistSuccessEmptyArtistScreen(
                    uiState,
                    artistViewModel.uiAction,
                    sharedViewModel.uiAction
                )
            } else {
                WTvArtistSuccessScreen(
                    uiState,
                    artistViewModel.uiAction,
                    sharedViewModel.uiAction,
                    focusRequester
                )
                // Keyed on Unit, this collector starts when the populated branch enters
                // composition and is cancelled when the state leaves it.
                LaunchedEffect(Unit) {
                    sharedViewModel.actions.collectLatest {
                        if (it is WTvUiAction.Exit) {
                            // requestFocus throws if the requester is not yet attached to a node,
                            // so runCatching drops that failure instead of crashing.
                            runCatching { focusRequester.requestFocus() }
                        }
                    }
                }
            }
        }
        is ArtistUiState.ErrorState -> {
            WTvEmptyView()
            // Keyed on Unit, the popup is sent once per entry into the error branch, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                sharedViewModel.uiAction.invoke(
                    WTvUiAction.ShowExceptionPopup(uiState.throwable)
                )
            }
        }
        else -> Unit
    }

    // Placed outside the when, navigation events are collected whatever state is shown.
    LaunchedEffect(Unit) {
        artistViewModel.actions.collectLatest {
            when (it) {
                is ArtistEvent.NavigateToCommunity -> {
                    navController.navigateToCommunity(it.community)
                }
                else -> Unit
            }
        }
    }
}

@Preview(
    device =
    "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420"
)
@Composable
fun WTvArtistSuccessScreenPreview() {
    // Three default communities per list make myArtists non-empty, matching the populated branch.
    val state = ArtistUiState.SuccessState(
        myArtists = listOf(Community(), Community(), Community()).toImmutableList(),
        recommandArtists = listOf(Community(), Community(), Community()).toImmutableList(),
        allArtists = listOf(Community(), Community(), Community()).toImmutableList()
    )
    val focusRequester = remember { FocusRequester() }
    WTvArtistSuccessScreen(
        state = state,
        onEvent = {},
        onUiAction = {},
        requester = focusRequester
    )
}
