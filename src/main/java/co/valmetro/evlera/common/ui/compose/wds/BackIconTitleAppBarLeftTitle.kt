/*
 * Composable lambda with a k_2 receiver whose invoke calls WDSNavigation.iconTitle with the
 * captured enabled flag and title, plus a caller-supplied icon composable that this class passes
 * along without invoking.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

internal class BackIconTitleAppBarLeftTitle(
    private val enabled: Boolean,
    private val title: String,
    private val icon: @Composable @UiComposable () -> Unit,
    private val changed: Int,
) : @Composable @UiComposable k_2.() -> Unit {
    @Composable
    @UiComposable
    override fun invoke(scope: k_2) {
        WDSNavigation.iconTitle(
            enabled = enabled,
            title = title,
            icon = icon,
        )
    }
}
