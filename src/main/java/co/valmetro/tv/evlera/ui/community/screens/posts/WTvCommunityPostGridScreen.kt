/*
 * Shows a TV grid of community posts, choosing an error, empty, loading or grid view from the
 * paging refresh state. The screen composable collects the view model's paging data and its
 * events. Pressing enter on a card sends NavigateToPostEnd through onEvent, and the event
 * collector turns that into navigation to playback. The grid view keeps a map of focus requesters
 * by item index and a saved last-focused index. Together they restore focus after a delay and
 * position the scrollbar.
 */
package co.valmetro.tv.evlera.ui.community.screens.posts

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
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.compose.WTvEmptyView
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyVerticalScrollBar
import co.valmetro.tv.evlera.data.model.WTvCommunityCategoryType
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityPostView
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.toRoundPx
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf

@Composable
fun WTvCommunityPostGridScreen(
    navController: NavController,
    model: WTvCommunityPostGridViewModel = hiltViewModel(),
) {
    // Back pops the back stack and returns true so the key event counts as handled.
    Box(
        modifier = Modifier.handleDPadKeyEvents(onBack = { navController.popBackStack(); true }),
    ) {
        val lazyPagingItems = model.pagingData.collectAsLazyPagingItems()
        // Only the refresh state picks the view, so append loading or append errors leave the grid
        // on screen.
        when (val loadState = lazyPagingItems.loadState.refresh) {
            is LoadState.Error -> {
                WTvUiException(loadState.error, onClose = { navController.popBackStack() })
            }

            is LoadState.NotLoading -> {
                // The grid appears only after refresh ends with at least one item. A finished
                // refresh with zero items shows the empty view instead.
                if ((lazyPagingItems.itemCount ?: 0) > 0) {
                    WTvCommunityPostGridSuccessScreen(model.category, lazyPagingItems, model.onEvent)
                } else {
                    WTvEmptyView(text = stringResource(R.string.community_post_empty))
                }
            }

            is LoadState.Loading -> {
                WTvLoadingView(modifier = Modifier.fillMaxSize())
            }
        }
    }

    // Runs once while this screen is in composition. collectLatest drops the handling of an
    // earlier event when a newer one arrives, and event types other than NavigateToPostEnd are
    // ignored.
    LaunchedEffect(Unit) {
        model.events.collectLatest { event ->
            when (event) {
                is PostsUiEvent.NavigateToPostEnd -> {
                    navController.navigateToPlayback(post = event.post)
                }

                else -> {}
            }
        }
    }
}

@SuppressLint("AutoboxingStateCreation")
@Composable
private fun WTvCommunityPostGridSuccessScreen(
    type: WTvCommunityCategoryType,
    lazyPagingItems: LazyPagingItems<Post>,
    onEvent: (PostsUiEvent) -> Unit,
) {
    // One grid state is shared by the grid and the scrollbar, so the scrollbar follows the grid's
    // scrolling.
    val state = rememberTvLazyGridState()
    // Requesters are stored by grid index as each card reports them, so only cards that have been
    // composed have an entry.
    val focusRequesters = remember { mutableMapOf<Int, FocusRequester>() }
    // rememberSaveable keeps the last focused index through recreation, so focus can return to the
    // same card.
    var lastFocusedIndex by rememberSaveable { mutableStateOf(0) }

    // Give the grid time to lay out before restoring focus to the last focused item.
    LaunchedEffect(Unit) {
        delay(300)
        // A missing map entry does nothing. runCatching swallows any exception from requestFocus,
        // for example when the requester is not attached yet.
        runCatching {
            focusRequesters[lastFocusedIndex]?.requestFocus()
        }
    }

    // At density 1 with an 812dp width, 812 / (190 + 20) = 3.87, and integer division gives 3
    // columns.
    BoxWithConstraints {
        // Number of columns that fit: item width 190dp plus 20dp spacing, at least one.
        val columnCount =
            (maxWidth.toRoundPx / (190.dp.toRoundPx + 20.dp.toRoundPx)).coerceAtLeast(
                1
            )
        Row {
            // weight(1f) gives the grid all the width left after the spacer and the scrollbar.
            FocusGroup(modifier = Modifier.weight(1f)) {
                TvLazyVerticalGrid(
                    columns = TvGridCells.Fixed(columnCount),
                    state = state,
                    contentPadding = PaddingValues(
                        start = 45.dp,
                        top = 105.dp,
                        end = 45.dp,
                        bottom = 54.dp
                    ),
                    reverseLayout = false,
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    pivotOffsets = PivotOffsets(0.209f, 0f),
                ) {
                    items(lazyPagingItems.itemCount) { index ->
                        val post = lazyPagingItems[index] ?: return@items
                        WTvCommunityPostView(
                            modifier = Modifier.restorableFocus()
                                .focusable()
                                .handleDPadEnterEvent {
                                    // Enter only emits the event here. The collector in
                                    // WTvCommunityPostGridScreen does the navigation.
                                    onEvent(PostsUiEvent.NavigateToPostEnd(post))
                                },
                            post = post,
                            showDescription = true,
                            onRequesterReady = { focusRequesters[index] = it },
                            // The card calls onClick when it gains focus.
                            onClick = { lastFocusedIndex = index },
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(26.5.dp))
            // The top and bottom padding match the grid's content padding, so the scrollbar spans
            // the same area. The column count and focused index let it place the focused row.
            WTvLazyVerticalScrollBar(
                modifier = Modifier.padding(
                    top = 105.dp,
                    end = 45.dp,
                    bottom = 54.dp
                ),
                state = state,
                columns = columnCount,
                index = lastFocusedIndex,
            )
        }

        // The title is drawn after the Row in the same box, so it overlays the top of the grid.
        // Its 105dp height equals the grid's top content padding, so cards scroll beneath the
        // gradient.
        Text(
            when (type) {
                // The when covers both category values. A new category type needs its own title
                // branch here.
                WTvCommunityCategoryType.RECENT_MEDIA -> stringResource(R.string.community_recent_media)
                WTvCommunityCategoryType.LIVE_POST -> stringResource(R.string.community_live_post)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(105.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0.0f to EvleraColors.gradientStart,
                            1.0f to EvleraColors.gradientEnd
                        )
                    )
                )
                .padding(start = 45.dp, top = 45.dp),
            color = EvleraColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getWDSTvTypography().titleStyle,
        )
    }
}

@Preview(
    device = "id:automotive_1024p_landscape",
    heightDp = 375,
    widthDp = 812
)
@Composable
private fun WTvCommunityPostGridSuccessScreenPreview() {
    // Five default posts come from static PagingData. At the preview's 812dp width this fills
    // three columns.
    val lazyPagingItems = flowOf(PagingData.from(listOf(Post(), Post(), Post(), Post(), Post())))
        .collectAsLazyPagingItems()

    WTvCommunityPostGridSuccessScreen(
        type = WTvCommunityCategoryType.LIVE_POST,
        lazyPagingItems,
        onEvent = {},
    )
}
