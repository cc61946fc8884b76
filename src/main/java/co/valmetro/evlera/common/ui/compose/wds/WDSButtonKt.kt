/*
 * Compose preview functions that render WDSButton's gradient and bordered variants for the IDE
 * preview pane, one per visual state. Each preview passes a no-op onClick, and all sizing comes
 * from the modifier chain.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/**
 * A fixed 100 by 100 dp box with every optional parameter left at its default shows the baseline
 * gradient button.
 */
@Composable
@Preview
fun GradientButtonPreview() {
    WDSButton.GradientButton(
        modifier = Modifier.width(width = 100.dp).height(height = 100.dp),
        text = "Button",
        onClick = {}
    )
}

@Composable
@Preview
fun PreviewDisabledButton() {
    // Passing enabled = false renders the disabled state. wrapContentSize, applied after the 50 dp
    // height, lets the button take its content size inside that slot.
    WDSButton.GradientButton(
        modifier = Modifier.height(height = 50.dp).wrapContentSize(),
        text = "width/height 는 modifier 에서 지정해주세요.",
        enabled = false,
        onClick = {}
    )
}

@Composable
@Preview
fun PreviewGradientButton() {
    WDSButton.GradientButton(
        modifier = Modifier.height(height = 50.dp).wrapContentSize(),
        text = "width/height 는 modifier 에서 지정해주세요.",
        onClick = {}
    )
}

@Composable
@Preview
fun PreviewMembershipButton() {
    // RoundedCornerShape leaves unspecified corners at zero, so only the two bottom corners round
    // by 4 dp here.
    WDSButton.GradientButton(
        modifier = Modifier.width(width = 100.dp).height(height = 100.dp),
        text = "Connect",
        gradient = WDSButton.pressedGradientColors,
        shape = RoundedCornerShape(
            bottomEnd = 4.dp,
            bottomStart = 4.dp
        ),
        onClick = {}
    )
}

@Composable
@Preview
fun PreviewMembershipIconButton() {
    // An empty prefix lambda fills the prefix slot without drawing anything.
    WDSButton.GradientButton(
        modifier = Modifier.width(width = 200.dp).height(height = 100.dp),
        prefix = {},
        text = "Connect",
        gradient = WDSButton.pressedGradientColors,
        shape = RoundedCornerShape(4.dp),
        onClick = {}
    )
}

@Composable
@Preview
fun PreviewSolidColorBorderButton() {
    // fullWidthButton = false keeps this variant from stretching across the available width.
    WDSButton.SolidColorBorderButton(
        modifier = Modifier.height(height = 50.dp).wrapContentSize(),
        text = "width/height 는 modifier 에서 지정해주세요.",
        fullWidthButton = false,
        onClick = {}
    )
}

@Composable
@Preview
fun StrokeColorBorderButtonPreview() {
    // Both border and strokeColor take EvleraColors.borderColor(), so the two colour inputs match
    // in this preview.
    WDSButton.SolidColorBorderButton(
        modifier = Modifier.height(height = 50.dp).wrapContentSize(),
        text = "width/height 는 modifier 에서 지정해주세요.",
        border = EvleraColors.borderColor(),
        textStyle = evleraTypography().buttonTextStyle(),
        strokeColor = EvleraColors.borderColor(),
        fullWidthButton = false,
        onClick = {}
    )
}
