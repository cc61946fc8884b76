package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Text button slot of the close-title app bar. */
@Composable
fun CloseTitleButtonAppBarTextButton(
    text: String,
    color: Long,
) {
    // The color arrives as a raw Long and is forwarded unchanged.
    WDSNavigation.textButtonWithColor(text = text, color = Color(color.toULong()))
}
