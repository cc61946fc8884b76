/*
 * Lays out a left-aligned app bar title as one vertically centered row. The WDSNavigation title
 * gets the enabled flag, text and click action, followed by a 2dp gap and an indicator image.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun CloseTitleButtonAppBarLeftTitle(
    enabled: Boolean,
    text: String,
    action: () -> Unit,
) {
    Row (verticalAlignment = Alignment.CenterVertically) {

        WDSNavigation.title(enabled, text, action)

        Spacer(modifier = Modifier.width(2.dp))

        // The indicator is decorative, so a null contentDescription keeps accessibility services
        // from announcing it.
        Image(
            painter = painterResource(id = co.valmetro.evlera.common.R.drawable.ic_next_17_indicator),
            contentDescription = null
        )
    }
}
