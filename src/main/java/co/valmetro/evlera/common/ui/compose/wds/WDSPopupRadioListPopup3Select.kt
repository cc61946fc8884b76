package co.valmetro.evlera.common.ui.compose.wds

// Passes the chosen index on, then dismisses the popup.
internal class WDSPopupRadioListPopup3Select(
    private val onSelect: ((Int) -> Unit)?,
    private val onDismiss: () -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Selection is reported before dismissing, and a null onSelect still dismisses.
        onSelect?.invoke(index)
        onDismiss.invoke()
    }
}
