/*
 * Draws one focusable D-pad row for a history item: a thumbnail, the post title, community name
 * and date, a watch-progress bar, and a delete button that is shown only while the row has focus.
 * Focus is held by the whole row, and a local sub-focus value, PLAY or DELETE, records which part
 * the user is on. That value decides what the enter key does and how the thumbnail, play icon and
 * delete button look. The row hides itself with an animation once the item's isDeleted flow turns
 * true, and it reports clicks, delete requests and focus gains through its three callbacks.
 */
package co.valmetro.tv.evlera.ui.my.media.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.wTvTypography
import co.valmetro.tv.evlera.media.WTvMediaPostThumbnailNotFocusable
import co.valmetro.tv.evlera.ui.my.media.R
import co.valmetro.tv.evlera.ui.my.media.model.HistoryPostItem
import co.valmetro.evlera.base.model.community.media.History
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.drawDimColor
import co.valmetro.tv.evlera.compose.progress.linearProgressWithTwoColors
import co.valmetro.evlera.common.ui.theme.EvleraColors

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun WTvContinueWatchingItemView(
    modifier: Modifier = Modifier,
    historyPost: HistoryPostItem,
    onPostClick: (Post) -> Unit = {},
    onItemDeleteClick: (HistoryPostItem) -> Unit = {},
    onFocusEnter: () -> Unit = {},
) {
    // Read with lifecycle awareness, so the row stops collecting the item's deleted flag while the
    // lifecycle is below started.
    val isDeleted by historyPost.isDeleted.collectAsStateWithLifecycle()
    val localFocusManager = LocalFocusManager.current
    // One interaction source is remembered for the lifetime of the composable and passed to
    // focusable below, so isFocused tracks the whole row and not any child.
    val focusInteractionSource = remember { MutableInteractionSource() }
    val isFocused by focusInteractionSource.collectIsFocusedAsState()

    // Sub-focus inside the focused row. The two when expressions on it have no else branch, so
    // each must cover every state, and a new state would need handling in all of them.
    var focus by remember { mutableStateOf(WTvContinueWatchingItemFocus.PLAY) }
    // The thumbnail widens from 190 to 218 dp only while the row is focused on PLAY. The thumbnail
    // box is fixed at 218 dp, so the growth stays inside it and the text beside it never moves.
    val animatedWidth by animateDpAsState(
        if (isFocused && focus == WTvContinueWatchingItemFocus.PLAY) 218.dp else 190.dp,
        label = ""
    )
    // Scale changes only how the delete button is drawn, not its layout size: at 1.15, the 60 by
    // 107 dp box is drawn about 69 by 123 dp.
    val animatedScale by animateFloatAsState(
        targetValue = when (focus) {
            WTvContinueWatchingItemFocus.PLAY -> 1f
            WTvContinueWatchingItemFocus.DELETE -> 1.15f
        },
        label = ""
    )

    // Keyed on isFocused, so it reruns on every focus change. It reports gaining focus and returns
    // the sub-focus to PLAY on losing it.
    LaunchedEffect(isFocused) {
        if (isFocused) onFocusEnter() else focus = WTvContinueWatchingItemFocus.PLAY
    }

    // When isDeleted becomes true, the row fades and collapses vertically instead of vanishing at
    // once. The dim is applied here, around the whole row, and is drawn only while the row is
    // unfocused.
    AnimatedVisibility(
        visible = !isDeleted,
        modifier = Modifier.conditional(!isFocused, ifTrue = {
            drawDimColor(EvleraColors.dimColor())
        }),
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        // The caller's modifier is applied to this Row, not to the AnimatedVisibility wrapper, so
        // it does not take part in the hide animation.
        Row(
            modifier = modifier
                .handleDPadEnterEvent {
                    // Enter acts on the current sub-focus: it plays the post on PLAY or requests
                    // deletion of the whole item on DELETE. The item only disappears once its
                    // isDeleted flag changes.
                    when (focus) {
                        WTvContinueWatchingItemFocus.PLAY -> onPostClick(historyPost.post)
                        WTvContinueWatchingItemFocus.DELETE -> onItemDeleteClick(historyPost)
                    }
                }
                .handleDPadKeyEvents(
                    // Leaves the delete button first, then moves focus out of the item
                    {
                        when (focus) {
                            WTvContinueWatchingItemFocus.PLAY -> localFocusManager.moveFocus(FocusDirection.Left)
                            WTvContinueWatchingItemFocus.DELETE -> focus = WTvContinueWatchingItemFocus.PLAY
                        }
                        true
                    },
                    {
                        // Setting DELETE is always allowed, even when the sub-focus is already
                        // DELETE, and this handler returns true, as the other one does.
                        focus = WTvContinueWatchingItemFocus.DELETE
                        true
                    }
                )
                .focusable(interactionSource = focusInteractionSource)
        ) {
            Box(
                Modifier
                    .width(218.dp)
                    .aspectRatio(16f / 9f),
                contentAlignment = Alignment.Center
            ) {
                // The highlight is passed only for PLAY focus, so the thumbnail looks unfocused
                // while the delete button holds the sub-focus.
                WTvMediaPostThumbnailNotFocusable(
                    post = historyPost.post,
                    width = animatedWidth,
                    isFocused = isFocused && focus == WTvContinueWatchingItemFocus.PLAY
                )
            }

            Spacer(modifier = Modifier.width(6.dp))

            // Weight 1 lets the text column take all width left after the fixed thumbnail, spacers
            // and delete button, and long titles are cut to two lines with an ellipsis.
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .weight(1f)
            ) {
                Text(
                    text = historyPost.post.title,
                    color = EvleraColors.primary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = wTvTypography().itemTitle
                )

                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The play icon uses the same PLAY-and-focused test as the thumbnail, so both
                    // switch together.
                    Image(
                        painter = painterResource(
                            if (isFocused && focus == WTvContinueWatchingItemFocus.PLAY) R.drawable.ic_continue_play_focused
                            else R.drawable.ic_continue_play
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp)
                    )
                    Spacer(modifier = Modifier.size(7.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        WTvMyMediaCommunityNameAndDate(historyPost.post)
                        Spacer(modifier = Modifier.size(6.dp))
                        // Progress is watched time divided by total time: for example, a mediaTime
                        // of 30 against a playTime of 120 gives 0.25, a quarter-filled bar.
                        linearProgressWithTwoColors(
                            progress = historyPost.history.mediaTime.toFloat() / historyPost.history.playTime,
                            modifier = Modifier.size(140.dp, 3.dp),
                            color = EvleraColors.primary(),
                            backgroundColor = EvleraColors.background()
                        )
                    }
                }
            }

            // The spacer shrinks by exactly the delete button's width when focused: 20 dp plus the
            // 60 dp button equals the 80 dp spacer used when unfocused, so the row keeps the same
            // width.
            Spacer(modifier = Modifier.size(if (isFocused) 20.dp else 80.dp))

            // The delete button is not composed at all while the row is unfocused, and it appears
            // only once isFocused is true.
            if (isFocused) {
                Box(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .size(60.dp, 107.dp)
                        .scale(animatedScale)
                        .background(EvleraColors.buttonBackground(), RoundedCornerShape(10.dp))
                        .let {
                            // A border is added only for DELETE, marking the button as the current
                            // target of the enter key.
                            when (focus) {
                                WTvContinueWatchingItemFocus.PLAY -> it
                                WTvContinueWatchingItemFocus.DELETE ->
                                    it.border(2.dp, EvleraColors.focusedBorder(), RoundedCornerShape(10.dp))
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The icon switches between its normal and focused drawables together with the
                    // border and scale, all keyed on the same sub-focus value.
                    Image(
                        painter = painterResource(
                            when (focus) {
                                WTvContinueWatchingItemFocus.PLAY -> R.drawable.ic_delete_normal
                                WTvContinueWatchingItemFocus.DELETE -> R.drawable.ic_delete_focused
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp)
                    )
                }
            }
        }
    }
}

/**
 * Preview sized to a 1280 by 720 dp screen.
 */
@Composable
@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
private fun ItemPreview() {
    Column {
        // Two items are stacked so that moving focus between rows can be tried out in the preview,
        // each built from default History and Post objects.
        WTvContinueWatchingItemView(
            historyPost = HistoryPostItem(History(), Post()),
            onPostClick = {},
            onFocusEnter = {}
        )
        WTvContinueWatchingItemView(
            historyPost = HistoryPostItem(History(), Post()),
            onPostClick = {},
            onFocusEnter = {}
        )
    }
}
