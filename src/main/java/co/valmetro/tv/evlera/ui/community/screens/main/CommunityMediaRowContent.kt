/*
 * Renders one titled row of community media posts inside a TV lazy list and connects its focus,
 * keys and clicks to state owned by the caller. The row's rowIndex sets the scroll padding, the
 * upward shift of row 2, the D-pad rules for focusedState, and whether a focused item's post is
 * sent to the preview. Each item stores its FocusRequester in the shared map under (rowIndex,
 * itemIndex). On focus, an item records that pair and its row before a preview is requested
 * through onAction.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyItemScope

import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.data.model.WTvCommunityCategoryType
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityMediaPostRow
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.toPx

import co.valmetro.tv.evlera.R

/**
 * Owns no state: focusedState, focusedPairState, columnIndexState and focusRequesters all come
 * from the caller and are written in place.
 */
internal class CommunityMediaRowContent(
    private val rowIndex: Int,
    private val focusedState: MutableState<Boolean>,
    private val isRowFocused: (Int) -> Boolean,
    private val mediaPosts: CommunityMediaPosts,
    private val onAction: (CommunityAction, Boolean) -> Unit,
    private val focusedPairState: MutableState<Pair<Int, Int>>,
    private val columnIndexState: MutableIntState,
    private val postHeight: (Post) -> Float,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
    private val communityId: Long
) {
    /** Builds the media row item. */
    @Composable
    fun TvLazyItemScope.buildMediaRowItem() {
        // The value is negative so row 2 moves up while focused, and toInt truncates toward zero,
        // so a toPx result of -68.25 becomes -68.
        val focusOffsetPx = -45.5.dp.toPx.toInt()
        // Rows 0 and 1 get 313.dp of bring-into-view padding, and every later row gets 167.dp.
        val rowPaddingPx = if (rowIndex < 2) {
            313.dp.toPx
        } else {
            167.dp.toPx
        }
        // onEnter stores isRowFocused(rowIndex) in focusedState, and onLeft stores true only on
        // row 0. Each lambda also returns the value it stored.
        val modifier = Modifier
            .bringIntoViewIfChildIsFocused(rowPaddingPx)
            .conditional(rowIndex == 2, {
                // The offset lambda reads focusedState.value when the row is placed, so row 2 sits
                // at 0 when unfocused and at focusOffsetPx when focused.
                offset { IntOffset(0, if (focusedState.value) focusOffsetPx else 0) }
            })
            .handleDPadKeyEvents(
                onEnter = { isRowFocused(rowIndex).also { focusedState.value = it } },
                onLeft = { (rowIndex == 0).also { focusedState.value = it } }
            )
        WTvCommunityMediaPostRow(
            modifier = modifier,
            posts = mediaPosts.posts,
            title = stringResource(
                when (mediaPosts.type) {
                    // The when gives the title resource, so it must cover every
                    // CommunityMediaPostsType, and a new type won't compile until it gets a string
                    // here.
                    CommunityMediaPostsType.CONTINUE_WATCHING -> R.string.community_continue_watching
                    CommunityMediaPostsType.RECENT_MEDIA -> R.string.community_recent_media
                    CommunityMediaPostsType.LIVE_POST -> R.string.community_live_post
                }
            ),
            hasMoreContent = mediaPosts.hasMoreContent,
            hasRecentLabel = mediaPosts.type != CommunityMediaPostsType.RECENT_MEDIA,
            hasLiveLabel = mediaPosts.type == CommunityMediaPostsType.CONTINUE_WATCHING,
            onFocusRequesterRegister = { index, focusRequester ->
                focusRequesters[rowIndex to index] = focusRequester
            },
            onItemClick = { post ->
                onAction(CommunityAction.NavigateToPostEnd(post), false)
            },
            onMoreContentClick = {
                when (mediaPosts.type) {
                    // Continue watching opens its own screen, while recent media and live posts
                    // both open the posts list with the matching category type.
                    CommunityMediaPostsType.CONTINUE_WATCHING -> {
                        onAction(CommunityAction.NavigateToContinueWatching(communityId), false)
                    }
                    CommunityMediaPostsType.RECENT_MEDIA -> {
                        onAction(CommunityAction.NavigateToPosts(communityId, WTvCommunityCategoryType.RECENT_MEDIA), false)
                    }
                    CommunityMediaPostsType.LIVE_POST -> {
                        onAction(CommunityAction.NavigateToPosts(communityId, WTvCommunityCategoryType.LIVE_POST), false)
                    }
                }
            },
            onItemFocused = { index, post ->
                setFocusedPair(focusedPairState, rowIndex to index)
                if (getColumnIndex(columnIndexState) != rowIndex) {
                    // Written only when focus moved in from another row. The preview is requested
                    // on every focus, with the real post only for row 1 and an empty Post
                    // otherwise.
                    setColumnIndex(columnIndexState, rowIndex)
                }
                onAction(CommunityAction.RequestPreview(if (rowIndex == 1) post else Post()), true)
            },
            getItemHeight = postHeight
        )
    }
}
