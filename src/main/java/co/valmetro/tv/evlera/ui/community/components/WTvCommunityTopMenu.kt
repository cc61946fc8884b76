/*
 * Shows a horizontal row of community thumbnails at the top of a TV screen that slides into view
 * when the overlay is visible and slides above the screen otherwise. The public composable reads
 * overlay visibility, the community list and the page index from the view model. Whenever the
 * overlay opens, it scrolls to the current page and focuses that thumbnail through a map of focus
 * requesters that the thumbnails fill in themselves. The private overload draws the row and turns
 * focus, click and back presses into community actions.
 */
package co.valmetro.tv.evlera.ui.community.components

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.community.WTvCommunityThumbnail
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.community.screens.main.CommunityAction
import co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.toPx

/**
 * Serves as both the row height and the distance the row moves upward to hide.
 */
private val menuHeight = 111.dp

@Composable
fun BoxScope.WTvCommunityTopMenu(
    model: WTvCommunityViewModel = hiltViewModel(),
    focusBottomList: () -> Unit,
    state: TvLazyListState = rememberTvLazyListState(),
    uiAction: (CommunityAction, Boolean) -> Unit
) {
    val overlayVisible by model.overlayVisibleFlow.collectAsStateWithLifecycle()
    val communities by model.communityListFlow.collectAsStateWithLifecycle()
    val pageIndex by model.pageIndexFlow.collectAsStateWithLifecycle()
    // Keyed by item index and filled by each thumbnail through focusedItemRequester; a thumbnail
    // registering again for the same index replaces the old entry.
    val focusRequesters = remember { mutableMapOf<Int, FocusRequester>() }

    // With no communities nothing is drawn and the scroll-and-focus effect below is never started.
    if (communities.isEmpty()) {
        return
    }

    // Restarts only when overlayVisible changes, so a change of pageIndex alone does not move
    // focus; it acts only on the change to visible.
    LaunchedEffect(overlayVisible) {
        if (overlayVisible.not()) {
            return@LaunchedEffect
        }
        // Scroll to the current page and focus it; failures are ignored
        runCatching {
            // Scrolling first brings the page into the row; if no requester is stored for
            // pageIndex, the focus step is skipped.
            state.scrollToItem(pageIndex)
            focusRequesters[pageIndex]?.requestFocus()
        }
    }

    // Back dismisses the overlay, hands focus to the bottom list, then reloads the page's
    // community, or a default Community when pageIndex is outside the list.
    WTvCommunityTopMenu(
        showTopMenu = overlayVisible,
        communities = communities,
        onBack = {
            uiAction(CommunityAction.Dismiss, false)
            focusBottomList()
            uiAction(CommunityAction.ReloadCommunity(communities.getOrNull(pageIndex) ?: Community()), false)
        },
        state = state,
        focusRequesters = focusRequesters,
        uiAction = uiAction
    )
}

/**
 * Takes everything as parameters and needs no view model, which lets the preview call it directly.
 */
@Composable
private fun BoxScope.WTvCommunityTopMenu(
    showTopMenu: Boolean,
    communities: List<Community>,
    onBack: () -> Unit,
    state: TvLazyListState = rememberTvLazyListState(),
    focusRequesters: MutableMap<Int, FocusRequester>,
    uiAction: (CommunityAction, Boolean) -> Unit
) {
    // Moves over 500 ms between 0 and minus the menu height in pixels; if toPx gives 333 px, the
    // hidden offset is -333.
    val offsetY by animateIntAsState(
        targetValue = if (showTopMenu) 0 else -menuHeight.toPx.toInt(),
        animationSpec = tween(500), label = ""
    )
    // A pivot fraction of 0.099 keeps the focused thumbnail near the left edge of the row as focus
    // moves.
    TvLazyRow(
        modifier = Modifier
            .offset { IntOffset(0, offsetY) }
            .fillMaxWidth()
            .height(menuHeight)
            .padding(top = 20.dp)
            .focusRequester(FocusRequester())
            .handleDPadKeyEvents(onBack = {
                onBack()
                true
            })
            .align(Alignment.TopStart)
            .conditional(state.isScrollInProgress, {
                // common.ui's translationY needs an AnimatedVisibilityScope; the row is moved by
                // the 215dp the call names.
                offset(y = 215.dp)
            }),
        state = state,
        contentPadding = PaddingValues(horizontal = 37.dp),
        pivotOffsets = PivotOffsets(0.099f)
    ) {
        // The key ties each thumbnail's state to its community id rather than its position, while
        // the focus map and actions still use the position index.
        itemsIndexed(communities) { index, community ->
            key(community.communityId) {
                // Focusing a thumbnail sends ChangeCommunity for that index, and clicking behaves
                // the same as pressing back.
                WTvCommunityThumbnail(
                    // Hidden above the screen, the menu takes no focus.
                    thumbnailModifier = Modifier.focusProperties { canFocus = showTopMenu },
                    community = community,
                    index = index,
                    focusedItemRequester = { idx, fr -> focusRequesters[idx] = fr },
                    onFocused = { idx ->
                        uiAction(CommunityAction.ChangeCommunity(
                            idx,
                            communities.getOrNull(idx) ?: Community()
                        ), false)
                    },
                    onClick = {
                        onBack()
                    }
                )
            }
        }
    }
}

/**
 * Renders the shown state with two default communities and handlers that do nothing.
 */
@Preview
@Composable
private fun WTvCommunityTopMenuPreview() {
    Box {
        WTvCommunityTopMenu(
            showTopMenu = true,
            communities = listOf(Community(), Community()),
            onBack = {},
            state = rememberTvLazyListState(),
            focusRequesters = mutableMapOf(),
            uiAction = { _, _ -> }
        )
    }
}
