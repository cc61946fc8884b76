/*
 * Wraps WDSNavigation.closeIcon(enabled) in a composable lambda, so the call happens only during
 * composition.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable

internal fun TitleCloseShareButtonAppbarCloseIconContent(
    enabled: Boolean,
): @Composable () -> Unit = {
    WDSNavigation.closeIcon(enabled)
}
