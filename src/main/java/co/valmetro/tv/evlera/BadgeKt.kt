package co.valmetro.tv.evlera

import androidx.compose.runtime.Composable

@u1.c_2
@Composable
fun PreviewLiveBadge() {
    // Preview of the live badge in its enabled state.
    WDSTvBadge.liveBadge(enabled = true)
}
