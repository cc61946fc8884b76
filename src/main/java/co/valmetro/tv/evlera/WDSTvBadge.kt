/*
 * Draws a pill-shaped live badge: a wrap-content row clipped to 15dp rounded corners and filled
 * with the given color. It holds an optional 8dp lime dot and a localized label styled from the
 * shared TV typography.
 */
package co.valmetro.tv.evlera

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.valmetro.tv.evlera.ui.R
import co.valmetro.evlera.common.ui.theme.EvleraColors

object WDSTvBadge {

    @Composable
    fun LiveBadge(
        modifier: Modifier = Modifier,
        isLive: Boolean,
        color: Color = EvleraColors.liveBadgeBackground,
    ) {
        // Start padding is 10dp when isLive and 13dp otherwise; end stays 13dp, and bottom is 7dp
        // against 5dp on top.
        Row(
            modifier = modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(15.dp))
                .background(color)
                .padding(
                    start = if (isLive) 10.dp else 13.dp,
                    top = 5.dp,
                    end = 13.dp,
                    bottom = 7.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isLive) {
                // LIVE 이므로 왼쪽에 원을 붙인다
                Canvas(
                    modifier = Modifier
                        .size(8.dp)
                ) {
                    // With no radius or center given, drawCircle fills the 8dp canvas: a circle of
                    // 4dp radius centered in it.
                    drawCircle(color = EvleraColors.limeColor100)
                }
                Spacer(modifier = Modifier.width(5.dp))
            }

            // The label is the same string whether or not isLive is set; only the dot and the
            // start padding differ.
            Text(
                text = stringResource(id = R.string.feed_live_badge),
                style = getWDSTvTypography().B2,
                color = EvleraColors.monochromeW1000
            )
        }
    }
}
