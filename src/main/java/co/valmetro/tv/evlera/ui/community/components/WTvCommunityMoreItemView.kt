/*
 * Draws a focusable "load more" tile for a TV community row, with a text label inside a rounded
 * surface. The outer box sets the width from isLarge, tracks focus in local state, calls
 * onItemFocus when focus arrives and hands its FocusRequester to the caller. That focus state
 * controls the middle box's scale and border and the inner box's dimming. The preview renders one
 * tile of each size.
 */
package co.valmetro.tv.evlera.ui.community.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.drawDimColor
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.tv.evlera.R

@Composable
fun WTvCommunityMoreItemView(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isLarge: Boolean = true,
    onRequesterReady: ((FocusRequester) -> Unit) = {},
    onItemFocus: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; onRequesterReady runs on every
    // composition, so the caller receives this same instance again each time.
    val focusRequester = remember { FocusRequester() }
    onRequesterReady(focusRequester)
    // Written only by onFocusChanged below; every visual difference between focused and unfocused
    // tiles reads this flag.
    var isFocused by remember { mutableStateOf(false) }
    // Focused items are enlarged, large items a bit more
    val scaleFactor = if (isFocused) {
        // A focused large tile 190dp wide draws about 218.5dp wide (190 × 1.15); a focused small
        // tile 150dp wide draws about 162.5dp (150 × 1.083).
        if (isLarge) 1.15f else 1.083f
    } else {
        1f
    }

    // The caller's modifier is chained after the focus handlers and the requester, so those
    // handlers sit outside anything the caller adds.
    Box(
        modifier = Modifier
            .width(if (isLarge) 190.dp else 150.dp)
            .wrapContentHeight()
            .onFocusChanged {
                // onItemFocus fires on each focus gain only; losing focus just clears the flag.
                isFocused = it.isFocused
                if (isFocused) {
                    onItemFocus()
                }
            }
            .focusRequester(focusRequester)
            .then(modifier),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Large tiles are 107dp tall and small ones 180dp. Scale changes only drawing, not layout,
        // so a focused tile overlaps its neighbours instead of pushing them. The border comes
        // after scale, so it grows with the tile.
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth()
                .height(if (isLarge) 107.dp else 180.dp)
                .scale(scaleFactor)
                .conditional(isFocused, ifTrue = {
                    border(
                        width = 2.dp,
                        color = EvleraColors.primary,
                        shape = RoundedCornerShape(10.dp),
                    )
                })
        ) {
            // Dimming applies only while unfocused; the clip uses the same 10dp radius as the
            // focus border, so both outlines match.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .conditional(!isFocused, ifTrue = {
                        drawDimColor(EvleraColors.dim)
                    })
                    .clip(RoundedCornerShape(10.dp))
                    .background(EvleraColors.surface),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center),
                    text = stringResource(R.string.community_load),
                    color = EvleraColors.text,
                    style = getWDSTvTypography().body,
                )
            }
        }
    }
}

@Preview
@Composable
fun WTvCommunityMoreItemViewPreview() {
    // Stacks a large and a small tile so both size variants can be compared.
    Column {
        WTvCommunityMoreItemView(
            isLarge = true,
            onItemFocus = {},
        )

        WTvCommunityMoreItemView(
            isLarge = false,
            onItemFocus = {},
        )
    }
}
