/*
 * Draws a focusable circular community logo for a TV D-pad layout, with an optional title row
 * under it. The caller gets this item's FocusRequester through focusedItemRequester, keyed by
 * index. Focus is tracked through one shared MutableInteractionSource, and that state drives the
 * logo's scale, its border, the name text and the onFocused callback. A preview renders it with a
 * community that has only gradation colors set.
 */
package co.valmetro.tv.evlera.community

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Text
import androidx.compose.ui.tooling.preview.Preview

import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityHomeGradationColor
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvCommunityThumbnail(
    modifier: Modifier = Modifier,
    thumbnailModifier: Modifier = Modifier,
    community: Community,
    index: Int,
    showTitle: Boolean = false,
    width: Dp = 75.dp,
    height: Dp = 91.dp,
    imageSize: String? = "s182",
    focusedItemRequester: (Int, FocusRequester) -> Unit,
    onFocused: (Int) -> Unit,
    onClick: (Community) -> Unit,
) {
    // remember keeps one FocusRequester per item across recompositions, so the caller always
    // receives the same instance for this index.
    val focusRequester = remember { FocusRequester() }
    // This runs directly in composition, so it repeats on every recomposition, and the callback
    // should tolerate the same index and requester arriving again.
    focusedItemRequester(index, focusRequester)
    val interactionSource = remember { MutableInteractionSource() }
    // This only reports focus because the same interactionSource is passed to focusable below.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Keyed on isFocused, the effect restarts on each focus change, but onFocused fires only on
    // gaining focus, never on losing it.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            onFocused(index)
        }
    }

    // Width uses height, not width, so the column fits the enlarged logo. With the defaults 75 by
    // 91, the column is 91dp wide and 119dp tall with a title (28 + 91), or 91dp tall without.
    Column(
        modifier = modifier
            .height((if (showTitle) 28.dp else 0.dp) + height)
            .width(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The layout size stays a width-sized square. Scaling by height / width (91 / 75, about
        // 1.21) makes it look height-sized while focused without moving neighbors, and the border
        // is inside the scale, so it grows with the logo.
        Box(
            modifier = thumbnailModifier
                .size(width)
                // Grows the logo from width to height while focused
                .scale(if (isFocused) height / width else 1f)
                .then(
                    if (isFocused) Modifier
                        .border(
                        width = 2.dp,
                        color = EvleraColors.primary(),
                        shape = CircleShape
                    ) else Modifier
                )
                .clip(CircleShape)
                .focusRequester(focusRequester)
                .focusable(interactionSource = interactionSource)
                .align(Alignment.CenterHorizontally)
                .handleDPadEnterEvent { onClick(community) }
        ) {
            // A null imageSize is passed on as an empty imageType.
            WImage(
                modifier = Modifier.fillMaxSize(),
                contentUrl = community.logoImage,
                drawable = ImageUtil.emptyDrawableNoLogo,
                imageType = imageSize ?: "",
                contentScale = ContentScale.Fit,
                crossfade = false
            )
        }

        if (showTitle) {
            // While unfocused the text is empty but still laid out, so the 18dp row plus 10dp
            // padding keeps the 28dp title space reserved and the layout does not shift.
            val communityName = if (isFocused) community.communityName else ""
            Text(
                text = communityName,
                modifier = Modifier
                    .padding(top = 6.dp, bottom = 4.dp)
                    .fillMaxWidth()
                    .height(18.dp),
                color = EvleraColors.textColor(),
                style = getWDSTvTypography().detail1Style,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                maxLines = 1,
            )
        }
    }
}

@Preview
@Composable
private fun WTvCommunityThumbnailPreview() {
    // The no-op callbacks are enough here, because the preview has no focus or click handling.
    WTvCommunityThumbnail(
        community = Community(
            homeGradationColor = CommunityHomeGradationColor(upLeftColorCode = "#FFE8FCF8", upRightColorCode = "#FF08CCCA")
        ),
        index = 0,
        focusedItemRequester = { _, _ -> },
        onFocused = { },
        onClick = { }
    )
}
