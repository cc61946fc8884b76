/*
 * Immutable shown flag for a bottom sheet, reported as enabled exactly when show is true.
 */
package co.valmetro.evlera.common.ui.compose.wds

data class WDSBottomSheetDialogState(
    val show: Boolean = false,
) : Enableable {
    override fun isEnabled(): Boolean = show
}
