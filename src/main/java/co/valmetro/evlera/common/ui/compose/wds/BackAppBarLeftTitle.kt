/*
 * Composable lambda with a k_2 receiver whose invoke calls WDSNavigation.title with the enabled,
 * title and marquee values captured at construction, so each invocation passes the same arguments.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

internal class BackAppBarLeftTitle(
    private val enabled: Boolean,
    private val title: String,
    private val marquee: Boolean,
    private val changed: Int,
) : @Composable @UiComposable k_2.() -> Unit {
    @Composable
    @UiComposable
    override fun invoke(scope: k_2) {
        WDSNavigation.title(
            enabled = enabled,
            title = title,
            marquee = marquee,
        )
    }
}
