/*
 * Compose preview showing WDSTvBadge.LiveBadge in its live state.
 */
package co.valmetro.tv.evlera

import androidx.compose.runtime.Composable

@androidx.compose.ui.tooling.preview.Preview
@Composable
fun PreviewLiveBadge() {
    WDSTvBadge.LiveBadge(isLive = true)
}
