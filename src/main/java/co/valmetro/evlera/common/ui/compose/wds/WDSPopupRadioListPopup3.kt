/*
 * Adapts callbacks for the radio-list dialog content. Choosing an item forwards its index to the
 * optional onSelect and then always calls onDismiss. The button forwards to an optional handler.
 * Each adapter is remembered with the original lambdas as keys, so it is rebuilt only when one of
 * those lambdas changes.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class WDSPopupRadioListPopup3(
    private val modifier: Modifier,
    private val title: String,
    private val body: @Composable () -> Unit,
    private val items: List<String>,
    private val subtitle: String,
    private val onSelect: ((Int) -> Unit)?,
    private val onDismiss: () -> Unit,
    private val buttonText: String,
    private val onButtonClick: (() -> Unit)?
) {
    @Composable
    fun content() {
        WDSPopup.RadioListDialogContent(
            modifier = modifier,
            title = title,
            body = body,
            items = items,
            subtitle = subtitle,
            onSelect = remember(onSelect, onDismiss) { WDSPopupRadioListPopup3Select(onSelect, onDismiss) },
            buttonText = buttonText,
            onButtonClick = remember(onButtonClick) { WDSPopupRadioListPopup3Dismiss(onButtonClick) }
        )
    }
}
