package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable

/** Navigation icon slot of the text-button app bar: back or close icon. */
@Composable
fun TextButtonSlotNavigationIcon(
    isBack: Boolean,
    enabled: Boolean,
) {
    // True shows the back icon, false the close icon; both receive enabled.
    when (isBack) {
        true -> WDSNavigation.backIcon(enabled = enabled)
        false -> WDSNavigation.closeIcon(enabled = enabled)
    }
}
