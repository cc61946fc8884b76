/*
 * Composable lambda with a k_2 receiver whose invoke calls WDSNavigation.title with the captured
 * enabled flag and title. Unlike BackAppBarLeftTitle, it passes no marquee argument.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

internal class BackMoreAppBarLeftTitle(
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
