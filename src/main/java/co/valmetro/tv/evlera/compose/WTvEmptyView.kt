/*
 * Centers one text message across the full available width, using the theme text color and TV
 * typography.
 */
package co.valmetro.tv.evlera.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvEmptyView(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(bottom = 100.dp),
    text: String = ""
) {
    // fillMaxWidth comes after the caller's modifier, so the box spans whatever width is left
    // after that modifier.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Padding applies to the Text node itself. The default 100 dp bottom padding makes it 100
        // dp taller, so centering lifts the visible text about 50 dp above the box's middle.
        Text(
            text = text,
            modifier = Modifier.padding(padding),
            color = EvleraColors.textColor(),
            style = getWDSTvTypography().textStyle
        )
    }
}
