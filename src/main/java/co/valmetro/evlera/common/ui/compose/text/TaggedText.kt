/*
 * Draws a short text label as a small tag. A Box gives it a background colour in a rounded shape
 * (4 dp corners by default), a fixed 18 dp height and 6 dp padding on each side. It holds one Text
 * in the theme title colour and body2 typography. The preview shows a sample label.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.WDSTypography as WTypography
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Preview
@Composable
fun PreviewTaggedText() {
    TaggedText(text = "Best Video")
}

@Composable
fun TaggedText(
    modifier: Modifier = Modifier,
    backgroundColor: Color = EvleraColors.backgroundColor,
    shape: Shape = RoundedCornerShape(4.dp),
    text: String,
) {
    Box(
        modifier = modifier
            .background(
                backgroundColor,
                shape
            )
            .height(18.dp)
            .padding(start = 6.dp, end = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center),
            color = EvleraColors.titleColor,
            fontWeight = FontWeight.Normal,
            style = WTypography.body2
        )
    }
}
