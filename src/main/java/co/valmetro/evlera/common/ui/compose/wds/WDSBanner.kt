/*
 * Draws a small rounded text label in Compose, falling back to theme colors when the text or
 * background color is null. Two previews render it with the same dark background, one with Korean
 * text and one with English text.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.h1Style

/**
 * Groups banner composables under one name, so callers write WDSBanner.Emblem.
 */
object WDSBanner {
    /**
     * 엠블럼
     */
    @Composable
    fun Emblem(
        modifier: Modifier = Modifier,
        text: String,
        textColor: Color?,
        backgroundColor: Color?,
    ) {
        // The box wraps the text, so the label is only as wide as its text plus padding. The clip
        // comes before the background so the fill is cut to the rounded shape; the other order
        // would paint square corners.
        Box(
            modifier = modifier
                .wrapContentSize()
                .clip(shape = RoundedCornerShape(20.dp))
                .background(color = backgroundColor ?: EvleraColors.defaultBackground())
        ) {
            // The padding sits inside the clipped box, so the background reaches 6.dp past the
            // text on each side and 3.dp above and below.
            Text(
                modifier = Modifier.padding(vertical = 3.dp, horizontal = 6.dp),
                text = text,
                style = h1Style().emblemTextStyle(),
                color = textColor ?: EvleraColors.defaultText(),
            )
        }
    }
}

@Preview
@Composable
fun KoreanEmblemPreview() {
    // This preview passes both colors, so the theme fallbacks are not shown in it.
    WDSBanner.Emblem(
        modifier = Modifier,
        text = "위버스독점",
        textColor = Color(0xFF35D3FF),
        backgroundColor = Color(0xFF111111),
    )
}

@Preview
@Composable
fun EnglishEmblemPreview() {
    WDSBanner.Emblem(
        modifier = Modifier,
        text = "EXCLUSIVE",
        textColor = Color(0xFFFF541E),
        backgroundColor = Color(0xFF111111),
    )
}
