/*
 * Draws the reaction bars shown under media. ReactionBottom puts a light stick button and a
 * comment button at the start of a 58dp bar, with a share icon at the end. LiveReactionBottom
 * draws a 68dp band that holds a rounded input field and places LikeButton at its end. Every
 * control sends its tap and long press through clickableOrLongClick, so a single enabled flag
 * turns both gestures on or off together. None of these composables keeps state of its own:
 * callers pass flags and callbacks down on each recomposition.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.common.ui.compose.extension.clickableOrLongClick
import co.valmetro.evlera.common.ui.compose.extension.dpToPx
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import kotlin.math.roundToInt
import co.valmetro.evlera.common.ui.R

/**
 * Shows a comment icon and an optional count. A tap passes isActive back through onCommentClicked,
 * and a long press calls onClick. isEnabled defaults to false, so callers must set it before the
 * button takes any clicks.
 */
@Composable
fun CommentButton(
    modifier: Modifier = Modifier,
    commentCount: Long = 0,
    isActive: Boolean = true,
    isEnabled: Boolean = false,
    onClick: () -> Unit = {},
    onCommentClicked: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.clickableOrLongClick(
            enabled = isEnabled,
            onClick = { onCommentClicked(isActive) },
            onLongClick = onClick,
        )) {
        Image(
            painter = painterResource(id = if (isActive) R.drawable.ic_comment_active else R.drawable.ic_comment_inactive),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically))
        // A count of zero or below shows no label, so only the icon is drawn.
        if (commentCount > 0) {
            Text(
                text = DisplayFormatUtil.formatCompactCount(commentCount),
                modifier = Modifier
                    .padding(start = 6.dp)
                    .align(Alignment.CenterVertically),
                color = if (isActive) EvleraColors.countActive else EvleraColors.countInactive,
                fontWeight = FontWeight.Medium,
                style = typography().countLabel)
        }
    }
}

/**
 * Works like CommentButton, but here isHighlighted, not isEnabled, decides whether clicks are
 * taken. A tap passes isEnabled to onLightStickClicked, so the callback can tell a disabled press
 * from an enabled one.
 */
@Composable
fun LightStickButton(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    lightStickCount: Long = 0,
    isEnabled: Boolean = true,
    isHighlighted: Boolean = false,
    onClick: () -> Unit = {},
    onLightStickClicked: (Boolean) -> Unit,
) {
    // Disabled takes priority over selected: with isEnabled false and isSelected true, the
    // disabled icon is still used.
    val lightStickIcon = when {
        !isEnabled -> R.drawable.ic_light_stick_disabled
        isSelected -> R.drawable.ic_light_stick_selected
        else -> R.drawable.ic_light_stick_default
    }
    Row(
        modifier = modifier.clickableOrLongClick(
            enabled = isHighlighted,
            onClick = { onLightStickClicked(isEnabled) },
            onLongClick = onClick,
        )) {
        Image(
            painter = painterResource(id = lightStickIcon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically))
        if (lightStickCount > 0) {
            // The label colour follows isEnabled, not isSelected, so a selected but enabled stick
            // shares its count colour with an unselected one.
            Text(
                text = DisplayFormatUtil.formatCompactCount(lightStickCount),
                modifier = Modifier
                    .padding(start = 6.dp)
                    .align(Alignment.CenterVertically),
                color = if (isEnabled) EvleraColors.countActive else EvleraColors.countInactive,
                fontWeight = FontWeight.Medium,
                style = typography().countLabel)
        }
    }
}

/**
 * Live bar: a tap on the input pill calls onInputClick, and a long press on it calls
 * onCommentClick. isEnabled gates both. The remaining flags, lists and onCountClick are passed
 * straight to LikeButton.
 */
@Composable
fun LiveReactionBottom(
    modifier: Modifier = Modifier,
    backgroundColor: Color = EvleraColors.reactionBackground,
    isLiked: Boolean = true,
    isLiveOn: Boolean = true,
    onInputClick: () -> Unit = {},
    onCountClick: (Int) -> Unit = {},
    isActive: Boolean = true,
    isEnabled: Boolean = false,
    onCommentClick: () -> Unit = {},
    isSelected: Boolean = false,
    likeList: List<String> = emptyList(),
    shareList: List<String> = emptyList(),
    isHighlighted: Boolean = false,
) {
    // The offsets are rounded to whole pixels because the offset lambda below builds an IntOffset,
    // which takes integers; for example, 29.4 becomes 29.
    val offsetY = dpToPx(14.5.dp).roundToInt()
    val offsetX = dpToPx(42.dp).roundToInt()
    Box(
        modifier = modifier
            .fillMaxWidth()) {
        // This full-width band sits behind the padded content and gets the background colour only
        // while live, so the whole bar turns transparent when isLiveOn is false.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(68.dp)
            .align(Alignment.BottomStart)
            .background(if (isLiveOn) backgroundColor else Color.Transparent))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)) {
            // The input pill and its band exist only while live; LikeButton is drawn either way.
            if (isLiveOn) {
                Box(modifier = Modifier
                    .align(Alignment.BottomStart)
                    .height(68.dp)
                    .background(backgroundColor)) {
                    // padding(end = 46dp) comes before background, so the pill stops 46dp short of
                    // the end and leaves that space for LikeButton. A 23dp corner radius on a 46dp
                    // height gives the pill fully round ends.
                    Box(modifier = Modifier
                        .align(Alignment.CenterStart)
                        .height(46.dp)
                        .fillMaxWidth()
                        .padding(end = 46.dp)
                        .background(EvleraColors.inputBackground, shape = RoundedCornerShape(23.dp))
                        .clickableOrLongClick(
                            enabled = isEnabled,
                            onClick = onInputClick,
                            onLongClick = onCommentClick,
                        )) {
                        // isSelected chooses between the two hint strings.
                        Text(
                            text = stringResource(
                                if (isSelected) R.string.live_input_hint_selected else R.string.live_input_hint_default),
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 18.dp),
                            color = EvleraColors.inputText,
                            style = typography().liveInputHint)
                        // The trailing icon is part of the pill, so tapping it triggers the same
                        // click and long-press handlers as the pill itself.
                        Image(
                            painter = painterResource(id = R.drawable.ic_live_input_trailing),
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 8.dp),
                            contentDescription = null)
                    }
                }
            }
            // The arguments are passed by position, so their order must match LikeButton's
            // parameter list. The button is anchored at CenterEnd and then shifted right by
            // offsetX and down by offsetY pixels.
            LikeButton(
                Modifier
                    .align(Alignment.CenterEnd)
                    .offset { IntOffset(offsetX, offsetY) },
                isActive,
                isLiked,
                isSelected,
                isEnabled,
                likeList,
                shareList,
                isHighlighted,
                onCommentClick,
                onCountClick)
        }
    }
}

/**
 * Standard bar. isClickable is the one switch that turns on clicks for all three controls. A long
 * press on any of them calls onLikeClick.
 */
@Composable
fun ReactionBottom(
    modifier: Modifier = Modifier,
    isLiked: Boolean = false,
    likeCount: Long = 0,
    commentCount: Long = 0,
    isShared: Boolean = false,
    isCommentEnabled: Boolean = true,
    isLikeEnabled: Boolean = true,
    isClickable: Boolean = false,
    onLikeClick: () -> Unit = {},
    onLightStickClick: (Boolean) -> Unit = {},
    onCommentClick: (Boolean) -> Unit = {},
    onShareClick: () -> Unit = {},
) {
    // background comes before padding, so the colour also fills the 18dp side padding. The empty
    // clickable takes taps that land between the controls, so they do nothing instead of reaching
    // whatever lies underneath.
    Box(
        modifier = modifier
            .background(EvleraColors.reactionBackground)
            .padding(start = 18.dp, end = 18.dp)
            .fillMaxWidth()
            .height(58.dp)
            .clickable(onClick = { }),
    ) {
        Row(modifier = Modifier
            .align(Alignment.CenterStart),
        ) {
            // isLiked maps to isSelected, which picks the icon. isLikeEnabled maps to isEnabled,
            // which picks the disabled icon and the count colour and is the value passed to
            // onLightStickClick.
            LightStickButton(
                isSelected = isLiked,
                lightStickCount = likeCount,
                isEnabled = isLikeEnabled,
                isHighlighted = isClickable,
                onClick = onLikeClick,
                onLightStickClicked = onLightStickClick
            )
            // isCommentEnabled sets the icon and the value passed to onCommentClick, while
            // isClickable gates the clicks. The long press is wired to onLikeClick, not to a
            // comment action.
            CommentButton(
                modifier = Modifier.padding(start = 30.dp),
                commentCount = commentCount,
                isActive = isCommentEnabled,
                isEnabled = isClickable,
                onClick = onLikeClick,
                onCommentClicked = onCommentClick
            )
        }
        // The share icon is chosen by isShared. It uses the same isClickable gate and the same
        // onLikeClick long press as the two buttons.
        Image(
            painter = painterResource(if (isShared) R.drawable.ic_share_active else R.drawable.ic_share_inactive),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickableOrLongClick(
                    enabled = isClickable,
                    onClick = onShareClick,
                    onLongClick = onLikeClick,
                ),
            contentDescription = null,
        )
    }
}

/**
 * Uses all defaults, so isClickable is false and none of the three controls responds to clicks.
 */
@Preview
@Composable
fun PreviewMediaActionBottom() {
    Surface(
        modifier = Modifier
            .wrapContentSize(),
        color = EvleraColors.background) {
        ReactionBottom()
    }
}

/**
 * With the defaults the bar is live and shows the input pill, but isEnabled is false, so the pill
 * ignores both taps and long presses.
 */
@Preview
@Composable
fun PreviewLiveReactionBottom() {
    Surface(
        modifier = Modifier
            .wrapContentSize(),
        color = EvleraColors.background) {
        LiveReactionBottom()
    }
}
