/*
 * Draws a content item's footer: a like icon with its count, a comment icon with its count, and an
 * optional share icon pushed to the right edge. The caller owns the like state. Tapping only
 * reports the flipped value through onLikeChange, and the icon redraws when a new liked value is
 * passed in. The enabled flag affects only the like control and its count color. All taps go
 * through the aliased debounced clickable modifier.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R2
import co.valmetro.evlera.common.ui.compose.extension.wClickable as debouncedClickable
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

@Composable
fun ContentFooter(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    emotionCount: String,
    commentCount: String,
    liked: Boolean,
    showShare: Boolean,
    onLikeChange: (Boolean) -> Unit = {},
    onCommentClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
    ) {
        // like
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A disabled footer always shows the empty icon, even when liked. For example,
            // liked=true with enabled=false gives likeEmptyIcon.
            val likeIcon = when {
                liked && enabled -> R2.Drawables.likeSelectedIcon
                enabled -> R2.Drawables.likeIcon
                else -> R2.Drawables.likeEmptyIcon
            }
            // Keying on liked rebuilds the lambda so it always sends the opposite of the current
            // value. For example, liked=false sends onLikeChange(true). Without that key, a stale
            // lambda would keep sending the same value.
            val onLikeClick = remember(onLikeChange, liked) { { onLikeChange(!liked) } }
            // Passing enabled here also blocks like taps while disabled, not just the icon change.
            Image(
                painter = painterResource(likeIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .debouncedClickable(
                        enabled = enabled,
                        debounceTime = 500L,
                        onClick = onLikeClick
                    ),
            )
            // The count turns grey when disabled, matching the empty like icon.
            Text(
                text = emotionCount,
                modifier = Modifier.padding(start = 6.dp),
                color = if (enabled) EvleraColors.defaultText else EvleraColors.disabledText,
                style = evleraTypography().countLabel
            )
        }
        Spacer(Modifier.width(20.dp))
        // comment
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This uses the modifier's default arguments with no enabled flag, so comment taps
            // ignore enabled.
            Image(
                painter = painterResource(R2.Drawables.commentIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .debouncedClickable(onClick = onCommentClick),
            )
            Text(
                text = commentCount,
                modifier = Modifier.padding(start = 6.dp),
                color = EvleraColors.defaultText,
                style = evleraTypography().countLabel
            )
        }
        // The weight takes all leftover width, which pushes the share icon to the end of the row.
        Spacer(Modifier.weight(1f))
        // share
        if (showShare) {
            // With no size modifier, this icon draws at the painter's own size rather than 26dp.
            Image(
                painter = painterResource(R2.Drawables.shareIcon),
                contentDescription = null,
                modifier = Modifier
                    .debouncedClickable(onClick = onShareClick),
            )
        }
    }
}

@Preview
@Composable
private fun ContentFooterPreview() {
    // Counts are pre-formatted strings, and the footer shows them exactly as given.
    ContentFooter(
        modifier = Modifier,
        enabled = true,
        emotionCount = "235M",
        commentCount = "1825M",
        liked = false,
        showShare = true,
    )
}
