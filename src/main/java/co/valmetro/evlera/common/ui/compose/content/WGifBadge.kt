/*
 * Draws a small fixed-size rounded pill reading "GIF" in bold white on the theme's GIF badge
 * colour. The caller's modifier is applied first, and the padding lies outside the clipped,
 * coloured area, so it stays transparent.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.toFontSize
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WGifBadge(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(8.dp),
) {
    // Padding comes before clip and size, so the 29x18dp pill sits inside it. With the default 8dp
    // on every side the badge takes 45x34dp in total.
    Box(
        modifier = modifier
            .padding(padding)
            .clip(RoundedCornerShape(10.dp))
            .size(29.dp, 18.dp)
            .background(color = EvleraColors.gifBadgeBackground)
    ) {
        // Align is available because Text runs in the Box's scope; it centres the label within the
        // fixed pill.
        Text(
            text = "GIF",
            modifier = Modifier.align(Alignment.Center),
            color = EvleraColors.white,
            fontWeight = FontWeight.Bold,
            fontSize = 11.toFontSize(),
        )
    }
}
