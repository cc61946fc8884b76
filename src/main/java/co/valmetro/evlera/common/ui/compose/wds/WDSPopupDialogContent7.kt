/*
 * Lays out a popup's body as a padded column with an optional subtitle and a required annotated
 * message, above `WDSPopup.BottomButtonRow`, which receives the title and body strings with their
 * click handlers. The message is an AnnotatedString, so spans styled by the caller keep their own
 * styling. The color and style given here apply only where the spans set none.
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.EvleraTheme

@Composable
internal fun WDSPopupDialogContent7(
    modifier: Modifier,
    // Popup info
    title: String,
    onTitleClick: () -> Unit,
    body: String,
    onBodyClick: () -> Unit,
    // Custom
    subtitle: String?,
    annotated: AnnotatedString,
) {
    Column(
        modifier = modifier.wrapContentHeight(),
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = 28.dp, end = 28.dp, top = 26.dp, bottom = 25.dp),
        ) {
            // The spacer is inside the let, so without a subtitle the message starts right under
            // the 26dp top padding.
            subtitle?.let {
                Text(
                    text = it, color = MaterialTheme.colors.i(), style = EvleraTheme.typography.highlightMedium
                )
                Spacer(modifier = Modifier.height(10.dp))
            }

            Text(
                text = annotated,
                color = EvleraColors.text,
                style = EvleraTheme.typography.xlarge
            )
        }
        WDSPopup.BottomButtonRow(title, onTitleClick, body, onBodyClick)
    }
}
