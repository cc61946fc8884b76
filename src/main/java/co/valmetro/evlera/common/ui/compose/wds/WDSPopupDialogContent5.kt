/*
 * Lays out a popup's body as a padded column of optional text rows above
 * `WDSPopup.BottomButtonRow`, which receives the title and body strings with their click handlers.
 * Each of subtitle, message and button appears only when it is non-null, so a null drops that row
 * and its spacing entirely. The button row is tappable text that calls onButtonClick without a
 * ripple.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.clickableNoRipple
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.EvleraTheme

@Composable
internal fun WDSPopupDialogContent5(
    modifier: Modifier,
    // Popup info
    title: String,
    onTitleClick: () -> Unit,
    body: String,
    onBodyClick: () -> Unit,
    // Custom
    subtitle: String?,
    message: String?,
    button: String?,
    onButtonClick: () -> Unit
) {
    // The outer column wraps its content height, so the popup sizes itself to whichever optional
    // rows are present plus the bottom row.
    Column(
        modifier = modifier.wrapContentHeight(),
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = 28.dp, end = 28.dp, top = 26.dp, bottom = 20.dp),
        ) {
            // The 10dp spacer sits inside the let, so a null subtitle leaves no gap before the
            // message.
            subtitle?.let {
                Text(text = it, color = MaterialTheme.colors.i(), style = EvleraTheme.typography.highlightMedium)
                Spacer(modifier = Modifier.height(10.dp))
            }
            message?.let {
                Text(text = it, color = EvleraColors.text, style = EvleraTheme.typography.xlarge)
            }
            // The 12dp top padding applies even when subtitle and message are both null, so the
            // button text then sits 26dp + 12dp below the column's top edge.
            button?.let {
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .clickableNoRipple { onButtonClick() },
                    text = it,
                    color = EvleraColors.primary,
                    textDecoration = TextDecoration.f(),
                    style = EvleraTheme.typography.smallSemibold
                )
            }
        }
        WDSPopup.BottomButtonRow(title, onTitleClick, body, onBodyClick)
    }
}
