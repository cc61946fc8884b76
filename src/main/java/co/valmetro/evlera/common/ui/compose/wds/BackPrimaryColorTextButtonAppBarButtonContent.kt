package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Forwards enabled and the button text to WDSNavigation's primary-colour text button; nothing else is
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
        WDSNavigation.textButtonWithColor(
            enabled = enabled,
            text = title,
            color = EvleraColors.primary,
        )
    }
}
