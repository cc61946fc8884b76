/*
 * Compose preview of WDSTvButton.DefaultButton, enabled and labelled, fixed at 200 by 50 dp so the
 * preview has a set size.
 */
package co.valmetro.tv.evlera

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
@androidx.compose.ui.tooling.preview.Preview
fun PreviewDefaultButton() {
    WDSTvButton.DefaultButton(
        enabled = true,
        label = "Default Button",
        modifier = Modifier
            .width(200.dp)
            .height(50.dp)
    )
}
