/*
 * Renders a category heading with tv-material3 Text in the T2 style and monochromeW1000 color, cut
 * to one line with an ellipsis when the title overflows.
 */
package co.valmetro.tv.evlera

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Text
import co.valmetro.evlera.common.ui.theme.EvleraColors

object WDSTvText {

    @Composable
    fun CategoryTitle(modifier: Modifier = Modifier, title: String) {
        Text(
            modifier = modifier,
            text = title,
            color = EvleraColors.monochromeW1000,
            style = getWDSTvTypography().T2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
