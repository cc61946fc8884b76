/*
 * Declares a shared callback that does nothing when invoked.
 */
package co.valmetro.evlera.common.ui.compose.wds

val WDSPopupRadioListPopup1: () -> Unit = {
    // do nothing
}
