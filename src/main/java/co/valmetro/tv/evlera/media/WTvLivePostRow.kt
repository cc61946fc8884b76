/*
 * Draws a TV row of live posts: a header describing one post (title, metadata line and a
 * scrollbar) above a horizontally scrolling list of thumbnails. Focusing a thumbnail stores its
 * index in currentOffsetIndex. That index picks the post the header describes and the position the
 * scrollbar shows, and it is also reported upward through onItemSelected. When the thumbnail group
 * reports focus, a live badge replaces the category title. The two private helpers draw the
 * metadata pieces, each followed by a thin vertical divider unless told otherwise.
 */
package co.valmetro.tv.evlera.media

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.ExperimentalTvFoundationApi
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.WDSTvBadge
import co.valmetro.tv.evlera.WDSTvText
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyHorizontalScrollBar
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.tv.evlera.util.FocusGroupScope
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getAuthorName
import co.valmetro.evlera.base.model.community.post.getCommunityName
import co.valmetro.evlera.base.model.community.post.getLikeCount
import co.valmetro.evlera.base.model.community.post.getLiveChatCount
import co.valmetro.evlera.base.model.community.post.getPlayCount
import co.valmetro.evlera.base.model.community.post.isOnAirLive
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Draws an 18dp icon box followed by a count in the primary text color. The box's 4dp end padding
 * is inside the 18dp, so the glyph gets 14dp. The trailing 0.5 by 11dp divider can be turned off
 * so the last entry in the line has no separator after it.
 */
@Composable
private fun LiveDescriptionIconAndCountWithSeparator(
    @DrawableRes icon: Int,
    text: String,
    showDivider: Boolean = true,
) {
    Image(
        painter = painterResource(icon), contentDescription = null,
        modifier = Modifier
            .size(18.dp)
            .padding(end = 4.dp)
    )

    Text(
        text = text,
        color = EvleraColors.primaryTextColor(),
        style = getWDSTvTypography().descriptionStyle
    )

    if (showDivider) {
        Divider(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(width = 0.5.dp, height = 11.dp),
            color = EvleraColors.dividerColor()
        )
    }
}

/**
 * Same text-and-divider shape as above without an icon, and the divider is always drawn, so the
 * shown callers never put this last in the metadata line.
 */
@Composable
private fun LiveDescriptionTextWithSeparator(
    text: String,
    color: Color = EvleraColors.secondaryTextColor(),
) {
    Text(
        text = text,
        color = color,
        style = getWDSTvTypography().descriptionStyle
    )
    Divider(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .size(width = 0.5.dp, height = 11.dp),
        color = EvleraColors.dividerColor()
    )
}

/**
 * onItemFocus hands each thumbnail's FocusRequester up with its index, onPostClick fires on D-pad
 * enter, onItemSelected fires whenever a thumbnail gains focus, and onLeftEdge fires on a left
 * press while the remembered index is 0.
 */
@Composable
@OptIn(ExperimentalTvFoundationApi::class, ExperimentalFoundationApi::class)
@Suppress("LongParameterList")
fun WTvLivePostRow(
    modifier: Modifier = Modifier,
    postList: List<Post>,
    categoryTitle: String? = null,
    showCommunityName: Boolean = true,
    onItemFocus: (Int, FocusRequester) -> Unit = { _, _ -> },
    onPostClick: (Post) -> Unit = {},
    onItemSelected: (Int, Post) -> Unit = { _, _ -> },
    onLeftEdge: () -> Unit = {},
) {
    // Starts false, so the category title shows until the thumbnail group reports focus.
    var shouldShowStatusBadge by remember { mutableStateOf(false) }
    // Shared by the lazy row and the scrollbar, so the scrollbar follows the row's scroll
    // position.
    val listState = rememberTvLazyListState()
    // Index of the thumbnail that last gained focus; starting at 0 makes the first post head the
    // row before anything is focused.
    var currentOffsetIndex by remember { mutableIntStateOf(0) }

    // currentOffsetIndex is only changed by onSelected, so a shorter list falls back to its last
    // post, and an empty list draws nothing.
    val currentItem = postList.getOrNull(currentOffsetIndex) ?: postList.lastOrNull() ?: return

    Column(
        modifier = modifier
            .focusGroup()
            .bringIntoViewIfChildIsFocused()
            .handleDPadKeyEvents(
                onLeft = {
                    if (currentOffsetIndex == 0) {
                        // Runs only while the remembered index is 0, that is when the first
                        // thumbnail was last focused; the lambda returns false in every case.
                        onLeftEdge.invoke()
                    }
                    false
                }
            )
    ) {

        // With no focus and a null categoryTitle, neither badge nor title is drawn, so the post
        // title moves up into this slot.
        if (shouldShowStatusBadge) {
            WDSTvBadge.LiveBadge(
                modifier = Modifier.padding(start = 45.dp, bottom = 4.dp),
                isLive = currentItem.isOnAirLive
            )
        } else {
            if (categoryTitle != null) {
                WDSTvText.CategoryTitle(
                    modifier = Modifier.padding(start = 45.dp, bottom = 12.dp),
                    title = categoryTitle
                )
            }
        }
        // The padding comes after the width, so the 45dp start inset lies inside the 435dp and the
        // text gets 390dp, wrapping to at most two lines before the ellipsis.
        Text(
            modifier = Modifier
                .width(435.dp)
                .wrapContentHeight()
                .padding(start = 45.dp, bottom = 6.dp),
            text = currentItem.title,
            color = EvleraColors.primaryTextColor(),
            style = getWDSTvTypography().titleStyle,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Row(
            modifier = Modifier
                .padding(start = 45.dp, bottom = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WTvMediaPostThumbnailBadges(post = currentItem)
            if (showCommunityName) {
                LiveDescriptionTextWithSeparator(
                    text = "${currentItem.getCommunityName()} ${currentItem.getAuthorName()}"
                )
            } else {
                LiveDescriptionTextWithSeparator(
                    text = currentItem.getAuthorName()
                )
            }
            // The date uses the primary color, unlike the secondary-colored author text before it.
            LiveDescriptionTextWithSeparator(
                text = DisplayFormatUtil.formatDateYmd(currentItem.publishedAt),
                color = EvleraColors.primaryTextColor(),
            )

            LiveDescriptionIconAndCountWithSeparator(
                icon = WTvResources.Icons.icLike,
                text = DisplayFormatUtil.formatCompactCount(currentItem.getLikeCount()),
            )

            // For example, a post that is not on air reads badges, author, date, likes, chats; an
            // on-air post adds its play count between likes and chats.
            if (currentItem.isOnAirLive) {
                LiveDescriptionIconAndCountWithSeparator(
                    icon = WTvResources.Icons.icPlay,
                    text = DisplayFormatUtil.formatCompactCount(currentItem.getPlayCount()),
                )
            }

            LiveDescriptionIconAndCountWithSeparator(
                icon = WTvResources.Icons.icChat,
                text = DisplayFormatUtil.formatCompactCount(currentItem.getLiveChatCount()),
                showDivider = false
            )

            // The weighted spacer takes all leftover width, pushing the scrollbar to the right
            // edge. The scrollbar's 45dp end padding is inside its 240dp, leaving a 195dp track.
            Spacer(modifier = Modifier.weight(1f))
            WTvLazyHorizontalScrollBar(
                modifier = Modifier
                    .width(240.dp)
                    .padding(end = 45.dp),
                state = listState,
                currentIndex = currentOffsetIndex,
            )
        }
        // Toggles the header between the live badge and the category title from this group's
        // isFocused value.
        FocusGroup(
            modifier = Modifier.onFocusChanged {
                shouldShowStatusBadge = it.isFocused
            }
        ) {
            // With parentFraction 0.099f, the focused thumbnail is pivoted about a tenth of the
            // row's width from its start. The 35dp content padding and 20dp gaps set the spacing
            // around it.
            TvLazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 35.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                pivotOffsets = PivotOffsets(parentFraction = 0.099f)
            ) {
                // One item block per post, with index captured at composition. Focusing a
                // thumbnail writes that index to currentOffsetIndex before calling onItemSelected,
                // so the header redraws for that post.
                postList.forEachIndexed { index, item ->
                    item {
                        // Keying on postId ties each thumbnail's composition state to its post
                        // rather than to its slot in the list.
                        key(item.postId) {
                            // Animates when the Post value for this id changes, such as a copy
                            // with new counts, rather than when focus moves.
                            AnimatedContent(
                                targetState = item,
                                modifier = Modifier.restorableFocus(),
                                label = "WTvLivePostThumbnail"
                            ) { targetItem ->
                                WTvLivePostThumbnail(
                                    modifier = Modifier
                                        .focusable()
                                        .handleDPadEnterEvent(
                                            onEnter = { onPostClick.invoke(targetItem) }
                                        ),
                                    post = targetItem,
                                    onFocusRequester = { onItemFocus.invoke(index, it) },
                                    onItemFocus = {
                                        currentOffsetIndex = index
                                        onItemSelected.invoke(index, targetItem)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // This spacer follows the Column, so it is emitted into the caller's layout; an empty list
    // returns earlier and skips it as well.
    Spacer(Modifier.height(24.dp))
}
