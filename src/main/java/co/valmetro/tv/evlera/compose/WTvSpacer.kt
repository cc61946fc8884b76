/*
 * Adds blank space of a given size, 1 dp by default.
 */
package co.valmetro.tv.evlera.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun WTvSpacer(size: Dp = 1.dp) {
    // size sets width and height together, so the spacer takes the same extent in both directions.
    Spacer(modifier = Modifier.size(size))
}
