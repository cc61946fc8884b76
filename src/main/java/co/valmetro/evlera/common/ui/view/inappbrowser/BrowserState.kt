/*
 * Names the four states an in-app browser page can be in.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

sealed class BrowserState {
    object Idle : BrowserState()

    object Loading : BrowserState()

    object Loaded : BrowserState()

    object Failed : BrowserState()
}
