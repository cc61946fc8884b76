/*
 * Lays out a TV community section: a title row above a horizontal, focus-driven row of post cards,
 * optionally ending in a "more" card. The title row and the lazy row share one list state, and a
 * remembered index records which position was last reported. D-pad Enter on a card calls the click
 * callbacks, while the cards' own click or focus callbacks update the index and report the
 * position to the caller. Focus requesters are handed out per position so the caller can move
 * focus into a given card.
 */
package co.valmetro.tv.evlera.ui.community.components

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.media.WTvMediaTitleRow
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.tv.evlera.R

@Composable
fun WTvCommunityMediaPostRow(
    modifier: Modifier = Modifier,
    postList: List<Post>,
    title: String = "",
    showMore: Boolean = false,
    isSelected: Boolean = false,
    isLarge: Boolean = false,
    onFocusRequesterChanged: (index: Int, FocusRequester) -> Unit = { _, _ -> },
    onPostClick: (Post) -> Unit = {},
    onMoreClick: () -> Unit = {},
    onPostPositioned: (index: Int, Post) -> Unit = { _, _ -> },
    postWeight: (Post) -> Float = { 0f },
) {
    // The same state goes to the title row and to the lazy row, so the title row can follow the
    // row's scrolling.
    val listState: TvLazyListState = rememberTvLazyListState()
    // Index of the last positioned item, shown by the title row
    var storedIndex by remember { mutableIntStateOf(0) }
    // Only the first 8 posts are shown, so with 12 posts the last 4 are dropped and the "more"
    // card takes index 8; an empty list leaves just the optional "more" card at index 0.
    val items = postList.take(8)
    // focusGroup makes the title row and post row one unit for focus traversal.
    Column(
        modifier = modifier.focusGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WTvMediaTitleRow(title, listState, storedIndex)
        FocusGroup {
            // PivotOffsets(0.099f, 0f) scrolls a focused card so its start edge sits about 9.9% of
            // the row width in from the left.
            TvLazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state = listState,
                contentPadding = PaddingValues(
                    horizontal = 35.dp
                ),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                pivotOffsets = PivotOffsets(0.099f, 0f)
            ) {
                // Each post becomes one lazy item, and the captured index is its position in the
                // trimmed list, which is the index passed to every callback.
                items.forEachIndexed { index, item ->
                    item {
                        // Keying by postId drops a card's remembered state when a different post
                        // lands at the same position.
                        key(item.postId) {
                            // Progress is drawn only in large mode and is otherwise forced to 0;
                            // descriptions follow the selected state.
                            WTvCommunityPostView(
                                modifier = Modifier.restorableFocus()
                                    .focusable()
                                    .handleDPadEnterEvent {
                                        // Enter goes to onPostClick, while the card's own onClick
                                        // only stores the index and reports the position.
                                        onPostClick(item)
                                    },
                                post = item,
                                progress = if (isLarge) postWeight(item) else 0f,
                                showDescription = isSelected,
                                showProgressBar = isLarge,
                                onRequesterReady = { onFocusRequesterChanged(index, it) },
                                onClick = {
                                    storedIndex = index
                                    onPostPositioned(index, item)
                                }
                            )
                        }
                    }
                }
                // The "more" card sits right after the last post at index items.size, and it
                // reports a default Post() because no real post is at that position.
                when (showMore) {
                    true -> {
                        item {
                            WTvCommunityMoreItemView(
                                modifier = Modifier.restorableFocus()
                                    .focusable()
                                    .handleDPadEnterEvent { onMoreClick() },
                                contentPadding = PaddingValues(
                                    bottom = if (isSelected) 64.5f.dp else 0.dp
                                ),
                                onRequesterReady = { onFocusRequesterChanged(items.size, it) },
                                onItemFocus = {
                                    storedIndex = items.size
                                    onPostPositioned(items.size, Post())
                                }
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
        // Fixed 24dp gap below the row.
        Spacer(modifier = Modifier.size(24.dp))
    }
}

/**
 * Preview with one default post, a "more" card and selected styling.
 */
@Preview
@Composable
fun WTvCommunityMediaPostRowPreview() {
    WTvCommunityMediaPostRow(
        postList = listOf(
            Post()
        ),
        title = stringResource(R.string.media_title),
        showMore = true,
        isSelected = true,
    )
}
