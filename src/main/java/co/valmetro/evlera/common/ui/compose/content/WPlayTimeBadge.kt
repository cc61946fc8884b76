/*
 * Renders a rounded pill that shows a play time, through two overloads. The Long overload formats
 * its value with DisplayFormatUtil.formatDuration and hands the resulting string to the String
 * overload, which does the drawing. The height is fixed at 19dp, while the width follows the text
 * plus its 6dp side insets.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.common.ui.compose.extension.toFontSize
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Passes modifier and padding through unchanged, so both overloads place the badge identically.
 */
@Composable
fun WPlayTimeBadge(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(start = 0.dp, end = 6.dp, bottom = 7.dp),
    time: Long
) {
    WPlayTimeBadge(modifier, padding, DisplayFormatUtil.formatDuration(time))
}

@Composable
fun WPlayTimeBadge(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(start = 0.dp, end = 6.dp, bottom = 7.dp),
    displayPlayTime: String
) {
    // Only the height is fixed, so the Box's width wraps the Text. Because padding precedes clip,
    // the default 6dp end and 7dp bottom insets stay transparent.
    Box(
        modifier = modifier
            .padding(padding)
            .height(19.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color = EvleraColors.playTimeBackground)
    ) {
        // The 3dp top and 4dp bottom insets leave 12dp of the 19dp height for the size-9 text.
        // wrapContentSize lets the label keep its natural width.
        Text(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    start = 6.dp,
                    top = 3.dp,
                    end = 6.dp,
                    bottom = 4.dp,
                )
                .align(Alignment.Center),
            text = displayPlayTime,
            color = EvleraColors.white,
            fontSize = 9.toFontSize(),
            fontWeight = FontWeight.Normal
        )
    }
}
