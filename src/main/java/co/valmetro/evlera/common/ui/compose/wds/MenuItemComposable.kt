/*
 * Draws one full-width menu row: an optional 24dp icon followed by a text label. The disabled flag
 * is read from a State during composition, so changing it recomposes the row and switches both the
 * icon tint and the text colour to disabledColor. When enabled, the icon takes the surrounding
 * content colour at the surrounding alpha, while the text uses enabledColor. Callers invoke an
 * instance like a composable function.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.WDSTheme

internal class MenuItemComposable(
    private val iconRes: Int?,
    private val disabledColor: Color,
    private val enabledColor: Color,
    private val text: String,
    private val isDisabledState: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Without an icon the text itself is indented from the start edge
        val horizontalPadding = if (iconRes == null) 20.dp else 0.dp
        // The row itself has no start padding, so the start inset comes from the icon's 18dp
        // padding or, without an icon, from the text's 20dp.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, end = 20.dp, top = 12.dp, bottom = 12.dp)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (iconRes != null) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 18.dp, end = 12.dp)
                        .size(24.dp),
                    tint = if (isDisabledState.value) {
                        disabledColor
                    } else {
                        LocalContentColor.current.copy(
                            alpha = LocalContentAlpha.current
                        )
                    }
                )
            }
            val typography = WDSTheme.typography.menuItem
            val textColor = if (isDisabledState.value) disabledColor else enabledColor
            // weight(1f) gives the label all width left after the icon, so with an icon the text
            // starts 18 + 24 + 12 = 54dp from the start edge, and without one at 20dp.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = horizontalPadding, top = 1.dp, bottom = 1.dp),
                color = textColor,
                style = typography
            )
        }
    }
}
