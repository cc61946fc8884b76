/*
 * Draws one TV card for a community post: a thumbnail with badges, an optional progress bar and
 * duration chip, and an optional title, artist and date block below it. A local focus flag drives
 * the look: unfocused cards are dimmed, and the focused card's thumbnail is scaled up, outlined
 * and can show progress. Gaining focus also calls onClick. The card creates one FocusRequester and
 * passes it to the caller, which can use it to move focus here.
 */
package co.valmetro.tv.evlera.ui.community.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.media.WTvMediaPostThumbnail
import co.valmetro.tv.evlera.media.WTvMediaPostThumbnailBadges
import co.valmetro.evlera.base.android.util.format.AppTimeUtil
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLiveOnly
import co.valmetro.tv.evlera.extension.videoDuration
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.drawDimColor
import co.valmetro.tv.evlera.compose.progress.linearProgressWithTwoColors
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvCommunityPostView(
    modifier: Modifier = Modifier,
    post: Post,
    progress: Float = 0f,
    aspectRatio: Float = 16 / 9f,
    showDescription: Boolean = false,
    showProgressBar: Boolean = false,
    onRequesterReady: (requester: FocusRequester) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // Remembered, so every recomposition reuses the same requester. That keeps the instance the
    // caller receives valid.
    val requester = remember { FocusRequester() }
    // This runs on every recomposition, not only the first, so the caller receives the same
    // requester many times and should tolerate repeated calls.
    onRequesterReady(requester)
    // The only state the card owns. It is set from focus events and read by the dimming, scaling,
    // border and progress-bar logic below.
    var isFocus by remember { mutableStateOf(false) }

    // The card's own width and focus modifiers come first, and the caller's modifier is appended
    // after them with then. A caller's size or padding therefore applies on top of the fixed 190dp
    // width.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .width(190.dp)
            .wrapContentHeight()
            .conditional(!isFocus, ifTrue = { drawDimColor(EvleraColors.dim) })
            .onFocusChanged {
                // Focus is tracked through this callback alone. Anything that needs to react to
                // focus must read isFocus.
                isFocus = it.isFocused
                // onClick fires whenever the card gains focus, including focus moves made with the
                // D-pad, not only on a press.
                if (isFocus) onClick()
            }
            .focusRequester(requester)
            .then(modifier)
    ) {
        // The focused thumbnail is scaled up and outlined
        val thumbnailModifier = Modifier
            .width(190.dp)
            .aspectRatio(aspectRatio)
            .scale(if (isFocus) 1.15f else 1f)
        // With the default 16/9 ratio, the 190dp width gives a thumbnail about 106.9dp tall. At
        // the 1.15 focus scale it draws about 218.5dp wide, but its layout size stays the same, so
        // it spills over its neighbours. Both branches clip to 10dp, and only the focused one adds
        // the border.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = if (isFocus) {
                thumbnailModifier
                    .clip(RoundedCornerShape(10.dp))
                    .border(
                        width = 2.dp,
                        color = EvleraColors.focusBorder,
                        shape = RoundedCornerShape(10.dp)
                    )
            } else {
                thumbnailModifier
                    .clip(RoundedCornerShape(10.dp))
            }
        ) {
            // The background fills the whole thumbnail area, so it stays visible wherever the post
            // thumbnail draws nothing.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .background(EvleraColors.thumbnailBackground)
            ) {
                WTvMediaPostThumbnail(post = post)
            }

            // All three conditions must hold. A progress of 0 or below hides the bar even when
            // showProgressBar is true, and an unfocused card never shows it.
            if (isFocus && showProgressBar && progress > 0) {
                linearProgressWithTwoColors(
                    progress = progress,
                    modifier = Modifier
                        .padding(start = 14.dp, bottom = 10.dp)
                        .size(width = 125.dp, height = 3.dp)
                        .align(Alignment.BottomStart),
                    backgroundColor = EvleraColors.progressBackground,
                )
            }
            // Drawn after the thumbnail and progress bar, so the badges sit on top of them, at the
            // top-start corner from the Box alignment.
            WTvMediaPostThumbnailBadges(
                modifier = Modifier
                    .padding(6.dp),
                post = post
            )

            val isLiveOnly = post.isLiveOnly
            // Live-only posts get no duration chip. Every other post shows one at the bottom-end
            // corner, inset 6dp.
            if (isLiveOnly.not()) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .padding(end = 6.dp, bottom = 6.dp)
                        .wrapContentWidth()
                        .height(15.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(EvleraColors.badgeBackground)
                        .padding(horizontal = 7.dp, vertical = 1.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    // The chip's text is post.videoDuration, formatted by
                    // AppTimeUtil.formatDuration2.
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(15.dp)
                            .align(Alignment.Center),
                        text = AppTimeUtil.formatDuration2(post.videoDuration),
                        color = EvleraColors.primaryText,
                        style = getWDSTvTypography().body2Style
                    )
                }
            }
        }

        if (showDescription) {
            WTvSpacer(size = 11.dp)
            // The fixed 53.5dp height keeps every card the same height whether the title takes one
            // or two lines.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .height(53.5.dp)
            ) {
                // A title longer than two lines is cut off with an ellipsis.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    text = post.title,
                    color = EvleraColors.primaryText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = getWDSTvTypography().titleStyle
                )
                // The artist name and the date are both drawn in the secondary text colour.
                WTvCommunityArtistNameAndDate(post = post, artistNameColor = EvleraColors.secondaryText, dateColor = EvleraColors.secondaryText)
            }
        }
    }
}

@Preview
@Composable
fun WTvCommunityPostViewPreview() {
    // Previews a default Post with the description block shown.
    WTvCommunityPostView(
        post = Post(),
        showDescription = true,
        onClick = {}
    )
}
