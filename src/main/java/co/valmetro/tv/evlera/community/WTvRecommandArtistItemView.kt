/*
 * Renders one focusable recommended-artist card for a TV list, which grows and gains a border
 * while it holds focus. On every composition the card hands its FocusRequester to the caller
 * through focusedItemRequester, so the parent can move focus to a given index. Focus changes are
 * read from one interaction source and reported through onFocused. A D-pad Enter press reports the
 * same index through onClick, and WTvArtistBackgroundItemView draws the card's content.
 */
package co.valmetro.tv.evlera.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityHomeGradationColor
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvRecommandArtistItemView(
    modifier: Modifier = Modifier,
    extraModifier: Modifier = Modifier,
    community: Community,
    index: Int,
    unfocusedSize : DpSize = DpSize(665.dp, 314.dp),
    focusedSize : DpSize = DpSize(677.dp, 326.dp),
    focusedItemRequester: (Int, FocusRequester) -> Unit,
    onFocused: (Int) -> Unit,
    onClick: (Int) -> Unit
) {
    // remember keeps one requester across recompositions; without it the parent would receive a
    // new requester, not attached to any node, on each pass.
    val focusRequester = remember { FocusRequester() }
    // This runs during composition, so it repeats on every recomposition; the callback must accept
    // the same index being registered again.
    focusedItemRequester(index, focusRequester)

    val interactionSource = remember { MutableInteractionSource() }
    // This interactionSource is also passed to focusable below, so isFocused turns true only while
    // that node holds focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    val shape = RoundedCornerShape(10.dp)
    // Keyed on isFocused, the effect restarts on each focus change but reports only gaining focus;
    // losing focus calls nothing.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            onFocused(index)
        }
    }

    // The outer box always reserves focusedSize, so with the defaults the 665×314 card grows by 6
    // dp per side to 677×326 without moving its neighbours.
    Box(
        modifier = modifier
            .size(focusedSize),
        contentAlignment = Alignment.Center
    ) {

        // focusRequester comes before focusable so the requester targets this node; the trailing
        // then(extraModifier) uses the caller's parameter, because the local name is not in scope
        // inside its own initializer.
        val extraModifier = Modifier
            .size(if(isFocused) focusedSize else unfocusedSize)
            .clip(shape)
            .background(EvleraColors.backgroundColor(), shape)
            .focusRequester(focusRequester)
            .focusable(
                interactionSource = interactionSource
            )
            .then(
                if (isFocused) {
                    Modifier.border(2.dp, EvleraColors.focusedBorderColor(), shape)
                } else {
                    Modifier
                }
            )
            .then(extraModifier)

        Box(
            modifier = extraModifier
                .handleDPadEnterEvent {
                    // Only the index is reported; the caller maps it back to its community.
                    onClick(index)
                },
            contentAlignment = Alignment.TopStart
        ) {

            WTvArtistBackgroundItemView(
                community = community,
                // The recommended card shows no highlight (read from the showTvOrderBadge = false it passed).
                isHighlighted = false
            )

        }
    }


}

/**
 * The preview passes no-op callbacks, so focus and clicks have no effect there.
 */
@Preview(device = "id:automotive_1024p_landscape", heightDp = 375, widthDp = 812)
@Composable
fun WTvRecommandArtistItemViewPreview() {
    WTvRecommandArtistItemView(
        community = Community(
            homeGradationColor = CommunityHomeGradationColor(upLeftColorCode = "#FFE8FCF8", upRightColorCode = "#FF08CCCA"),
            communityName = "테스트 preview",
            memberCount = 1_000_000_000
        ),
        index = 0,
        focusedItemRequester = { _, _ -> },
        onFocused = {},
        onClick = {}
    )
}
