/*
 * Turns an optional button handler into a plain callback that does nothing when the handler is
 * null.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class WDSPopupRadioListPopup3Dismiss(
    private val onButtonClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onButtonClick?.invoke()
    }
}
