/*
 * Shows the continue-watching list of community posts on a TV screen and opens playback for the
 * card the user selects. The view model's state flow picks between an error view, a loading view,
 * an empty view and a grid of post cards. The grid passes each selection to model.uiAction as a
 * NavigateToPostEnd effect. The screen collects model.actions and navigates to playback for that
 * effect. The grid keeps a saveable last focused index and a map from item index to
 * FocusRequester, so focus returns to the same card after a short delay.
 */
package co.valmetro.tv.evlera.ui.community.screens.continuewatching

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.compose.WTvEmptyView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyVerticalScrollBar
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.tvTypography
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityPostView
import co.valmetro.tv.evlera.ui.community.model.PostAndHistory
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.common.ui.compose.extension.toRoundPx
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import co.valmetro.tv.evlera.R

@Composable
fun WTvCommunityContinueWatchingScreen(
    navController: NavController,
    model: WTvCommunityContinueWatchingViewModel = hiltViewModel<WTvCommunityContinueWatchingViewModel>(),
) {
    // Collection follows the lifecycle, so the flow is read only while the screen is at least
    // started.
    val uiState by model.state.collectAsStateWithLifecycle()

    // Handle D-pad key events
    val dPadModifier = Modifier.handleDPadKeyEvents(
        onBack = {
            navController.navigateUp()
            true
        },
    )

    // The Back handler sits on the outer Box, so every state (error, loading, empty or grid)
    // navigates up on Back, and returning true marks the key as handled.
    Box(modifier = dPadModifier) {

        when (val state = uiState) {
            is ContinueWatchingState.Error -> {
                // Retry leaves the screen through navigateUp instead of reloading in place.
                WTvUiException(
                    e = state.throwable,
                    onRetry = { navController.navigateUp() },
                )
            }
            is ContinueWatchingState.Loading -> {
                WTvLoadingView(modifier = Modifier.fillMaxSize())
            }
            is ContinueWatchingState.Success -> {
                // An empty success list shows the empty view, so the grid and its focus handling
                // only run with at least one item.
                if (state.postsWithHistory.isEmpty()) {
                    WTvEmptyView(text = stringResource(R.string.continue_watching_empty))
                } else {
                    WTvCommunityContinueWatchingSuccessScreen(
                        success = state,
                        dispatch = model.uiAction,
                    )
                }
            }
        }
    }

    // The effect starts once for this composition. collectLatest cancels the handling of an
    // earlier effect when a newer one arrives, and any effect other than NavigateToPostEnd is
    // ignored.
    LaunchedEffect(Unit) {
        model.actions.collectLatest { effect ->
            when (effect) {
                is ContinueWatchingEffect.NavigateToPostEnd -> navController.navigateToPlayback(effect.post)
                else -> {}
            }
        }
    }
}

/**
 * The suppression covers mutableStateOf(0), which holds a boxed Int rather than using an
 * int-specific state holder.
 */
@SuppressLint("AutoboxingStateCreation")
@Composable
private fun WTvCommunityContinueWatchingSuccessScreen(
    success: ContinueWatchingState.Success,
    dispatch: (ContinueWatchingEffect) -> Unit,
) {

    val gridState = rememberTvLazyGridState()
    // Keys are grid item indexes, filled in only as cards are composed and report their requester,
    // so items that are off-screen or not yet laid out have no entry. The map is not saved across
    // recreation.
    val focusRequesters = remember { mutableMapOf<Int, FocusRequester>() }
    // Survives recreation through rememberSaveable. It is set whenever a card gains focus and
    // feeds both the focus restore and the scrollbar position.
    var lastFocusedIndex by rememberSaveable { mutableStateOf(0) }

    // Give the grid time to lay out before restoring focus to the last focused item
    LaunchedEffect(Unit) {
        // After 300 ms the lookup finds nothing if that index was never composed. runCatching
        // absorbs the exception requestFocus throws when the requester is not attached to a node.
        delay(300L)
        runCatching {
            focusRequesters[lastFocusedIndex]?.requestFocus()
        }
    }

    // maxWidth comes from these constraints. For example, 812 dp divided by a 210 dp column pitch
    // (190 card plus 20 gap) gives 3 columns after integer division of the rounded pixel values.
    BoxWithConstraints {
        // Number of columns that fit into the available width, at least one
        val gridColumns = max(maxWidth.toRoundPx / (190.dp.toRoundPx + 20.dp.toRoundPx), 1)

        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            FocusGroup(
                modifier = Modifier.weight(1F),
            ) {
                // The 105 dp top padding equals the title's height, so the first row starts below
                // the gradient title drawn over the grid. The pivot keeps the focused row about
                // 21% down from the top while scrolling.
                TvLazyVerticalGrid(
                    columns = TvGridCells.Fixed(gridColumns),
                    state = gridState,
                    contentPadding = PaddingValues(start = 45.dp, end = 45.dp, top = 105.dp, bottom = 54.dp),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    pivotOffsets = PivotOffsets(parentFraction = 0.209F),
                ) {
                    // Items are addressed by position, and that index is the shared key for
                    // focusRequesters and lastFocusedIndex.
                    items(success.postsWithHistory.size) { index ->
                        val item = success.postsWithHistory[index]
                        // Enter dispatches a navigation effect for this card's post. Progress is
                        // watched time over total time, for example 30 / 120 = 0.25 of the bar.
                        WTvCommunityPostView(
                            modifier = Modifier
                                .restorableFocus()
                                .focusable()
                                .handleDPadEnterEvent(
                                    onEnter = {
                                        dispatch.invoke(ContinueWatchingEffect.NavigateToPostEnd(item.post))
                                    },
                                ),
                            post = item.post,
                            showDescription = true,
                            showProgressBar = true,
                            progress = item.history.mediaTime / item.history.playTime.toFloat(),
                            onRequesterReady = { fr ->
                                focusRequesters[index] = fr
                            },
                            // The card calls onClick when it gains focus.
                            onClick = {
                                lastFocusedIndex = index
                            },
                        )
                    }
                }
            }
            // Fixed gap between the grid column area and the scrollbar. The FocusGroup's weight
            // gives the grid whatever width remains.
            Spacer(modifier = Modifier.width(26.5.dp))
            // Uses the same top and bottom padding as the grid content, so the track spans the
            // scrolled area. It shares the grid state, column count and focused index with the
            // grid.
            WTvLazyVerticalScrollBar(
                modifier = Modifier.padding(top = 105.dp, end = 45.dp, bottom = 54.dp),
                state = gridState,
                columns = gridColumns,
                index = lastFocusedIndex,
            )
        }
        // List title
        Text(
            text = stringResource(R.string.continue_watching_title),
            modifier = Modifier
                .fillMaxWidth()
                .height(105.dp)
                .background(
                    brush = Brush.verticalGradient(
                        0F to EvleraColors.transparent,
                        1F to EvleraColors.background,
                    ),
                )
                .padding(start = 45.dp, top = 45.dp),
            color = EvleraColors.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = tvTypography.bodySmall,
        )
    }
}

/**
 * Renders the success layout with five default entries and a no-op dispatch, so the preview needs
 * no view model.
 */
@Preview(device = "id:automotive_1024p_landscape", heightDp = 375, widthDp = 812)
@Composable
private fun WTvCommunityContinueWatchingSuccessScreenPreview() {
    WTvCommunityContinueWatchingSuccessScreen(
        success = ContinueWatchingState.Success(
            listOf(
                PostAndHistory(),
                PostAndHistory(),
                PostAndHistory(),
                PostAndHistory(),
                PostAndHistory(),
            ),
        ),
        dispatch = {},
    )
}
