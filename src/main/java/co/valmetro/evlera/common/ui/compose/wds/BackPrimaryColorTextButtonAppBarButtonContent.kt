package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

/**
 * Forwards enabled and the button text to WDSNavigation.primaryColorTextButton; nothing else is
 * drawn here.
 */
internal class BackPrimaryColorTextButtonAppBarButtonContent(
    private val enabled: Boolean,
    private val title: String,
    private val changed: Int,
) : @Composable @UiComposable () -> Unit {
    @Composable
    @UiComposable
    override fun invoke() {
        WDSNavigation.primaryColorTextButton(
            enabled = enabled,
            title = title,
        )
    }
}
