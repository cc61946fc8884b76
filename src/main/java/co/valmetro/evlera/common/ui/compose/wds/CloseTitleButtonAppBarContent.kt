package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable

/** Navigation icon slot of the close-title app bar. */
@Composable
fun CloseTitleButtonAppBarNavigationIcon(enabled: Boolean) {
    // The enabled flag is passed straight through; this slot keeps no state.
    WDSNavigation.closeIcon(enabled = enabled)
}
