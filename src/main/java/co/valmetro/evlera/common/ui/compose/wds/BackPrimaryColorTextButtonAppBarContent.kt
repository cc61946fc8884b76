/*
 * Composable lambda object that, when invoked, calls WDSNavigation.backIcon with the enabled flag
 * fixed at construction and nothing else.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

internal class BackPrimaryColorTextButtonAppBarContent(
    private val enabled: Boolean,
    private val changed: Int,
) : @Composable @UiComposable () -> Unit {
    @Composable
    @UiComposable
    override fun invoke() {
        WDSNavigation.backIcon(
            enabled = enabled,
        )
    }
}
