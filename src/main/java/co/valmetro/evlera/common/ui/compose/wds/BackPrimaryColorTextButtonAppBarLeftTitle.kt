/*
 * Composable lambda with a k_2 receiver that, when invoked, calls WDSNavigation.title with the
 * enabled flag and title captured at construction, passing no marquee argument.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

internal class BackPrimaryColorTextButtonAppBarLeftTitle(
    private val enabled: Boolean,
    private val title: String,
    private val changed: Int,
) : @Composable @UiComposable k_2.() -> Unit {
    @Composable
    @UiComposable
    override fun invoke(scope: k_2) {
        WDSNavigation.title(
            enabled = enabled,
            title = title,
        )
    }
}
