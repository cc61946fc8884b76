/*
 * Builds two stateless composable buttons that follow one pattern. A modifier chain first paints
 * the background in the given shape, then attaches a click handler through clickableWithFallback,
 * passing it the same enabled flag. The label is then laid out on top of that background.
 * GradientButton uses a diagonal gradient, an optional leading icon and one of three Text
 * variants. SolidColorBorderButton uses a solid fill, a border and one centered Text in a Box.
 * Every visual choice is derived from parameters on each recomposition.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.clickableEx as clickableWithFallback
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

object WDSButton {
    /**
     * Default fill for GradientButton. The first color sits at the top-left end of the diagonal
     * gradient built below.
     */
    val defaultGradientColors =
        listOf(EvleraColors.brandGradientStart, EvleraColors.brandGradientEnd)
    val pressedGradientColors =
        listOf(EvleraColors.neutralStart, EvleraColors.neutralEnd)
    val disabledGradientColors =
        listOf(EvleraColors.neutralStart, EvleraColors.neutralEnd)

    @Composable
    fun GradientButton(
        modifier: Modifier = Modifier,
        icon: (@Composable () -> Unit)? = null,
        text: String = "",
        textColor: Color = EvleraColors.primary,
        textStyle: TextStyle = typography.body1,
        textAlign: TextAlign? = null,
        hasPadding: Boolean = true,
        annotatedText: AnnotatedString? = null,
        inlineContent: Map<String, InlineTextContent>? = null,
        gradientColors: List<Color> = defaultGradientColors,
        disabledColor: Color = EvleraColors.disabled,
        disabledTextColor: Color? = null,
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(4.dp),
        singleLine: Boolean = false,
        onClick: (() -> Unit)? = null,
    ) {
        // The gradient runs from Offset.Zero to Offset.Infinite, so it spans the drawn bounds
        // diagonally from top-left to bottom-right. When disabled, a two-stop gradient of one
        // color gives a flat fill while keeping the same brush call. A null onClick still yields a
        // click handler whose lambda does nothing.
        val buttonModifier =
            (if (enabled) modifier.background(
                brush = Brush.linearGradient(
                    colors = gradientColors,
                    start = Offset.Zero,
                    end = Offset.Infinite,
                ), shape = shape
            ) else modifier.background(
                brush = Brush.linearGradient(
                    colors = listOf(disabledColor, disabledColor),
                    start = Offset.Zero,
                    end = Offset.Infinite,
                ), shape = shape
            )).clickableWithFallback(
                enabled = enabled,
                onClick = {
                    onClick?.invoke()
                }
            )

        // disabledTextColor replaces textColor only when the button is disabled and the override
        // is non-null. For example, enabled=false with disabledTextColor=null keeps textColor.
        val enabledTextColor =
            if (enabled || disabledTextColor == null) textColor
            else disabledTextColor
        // With an icon, the start padding is 0.dp so the text sits directly after the icon, while
        // the end keeps 15.dp. Without an icon, both sides get 15.dp. When hasPadding is false, no
        // padding is added.
        val textMod =
            if (hasPadding)
                Modifier
                    .padding(
                        start = if (icon == null) 15.dp else 0.dp,
                        end = 15.dp
                    )
            else Modifier
        Row(
            modifier = buttonModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.invoke()

            Column {
                // This branch needs both annotatedText and inlineContent. If only annotatedText is
                // supplied, the plain text branches below run and annotatedText is not shown. This
                // branch also sets no maxLines, so singleLine has no effect here.
                if (annotatedText != null && inlineContent != null)
                    Text(
                        modifier = textMod,
                        text = annotatedText,
                        inlineContent = inlineContent,
                        color = enabledTextColor,
                        style = textStyle,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = textAlign
                    )
                else if (singleLine)
                    // Limits the label to one line, and TextOverflow.Ellipsis cuts longer text
                    // with an ellipsis.
                    Text(
                        modifier = textMod,
                        text = text,
                        maxLines = 1,
                        color = enabledTextColor,
                        style = textStyle,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = textAlign
                    )
                else
                    Text(
                        modifier = textMod,
                        text = text,
                        color = enabledTextColor,
                        style = textStyle,
                        textAlign = textAlign
                    )

                // The Row centers the whole Column vertically, so this extra 1.dp below the text
                // shifts the text 0.5.dp above the true center.
                Spacer(modifier = Modifier.height(1.dp))
            }
        }
    }

    @Composable
    fun SolidColorBorderButton(
        modifier: Modifier = Modifier,
        text: String = "",
        textColor: Color = EvleraColors.text,
        textStyle: TextStyle = typography.body1,
        hasPadding: Boolean = true,
        backgroundColor: Color = EvleraColors.primary,
        disabledBackgroundColor: Color = EvleraColors.disabled,
        borderWidth: Dp = 1.dp,
        borderColor: Color = EvleraColors.border,
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(4.dp),
        onClicked: () -> Unit,
    ) {
        // Background is applied before border, so the border stroke is drawn over the fill along
        // the same shape. The enabled flag changes only the fill color and the clickable state;
        // text and border colors stay the same.
        val buttonModifier =
            modifier
                .background(color = if (enabled) backgroundColor else disabledBackgroundColor, shape = shape)
                .border(BorderStroke(borderWidth, borderColor), shape = shape)
                .clickableWithFallback(
                    enabled = enabled,
                    onClick = {
                        onClicked()
                    }
                )

        Box(
            modifier = buttonModifier
        ) {
            // Both branches center the text in the Box. hasPadding only adds 10.dp on the left and
            // right, which widens the Box when its size comes from the text.
            Text(
                modifier =
                    if (hasPadding)
                        Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 10.dp)
                    else
                        Modifier.align(
                            Alignment.Center
                        ),
                text = text,
                color = textColor,
                style = textStyle,
            )
        }
    }
}
