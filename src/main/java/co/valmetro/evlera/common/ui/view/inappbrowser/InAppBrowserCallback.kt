/*
 * Refreshes the fragment's navigation buttons each time the web view reports a page change.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import dorriren.PageChangeListener

class InAppBrowserCallback(private val fragment: InAppBrowserFragment) : PageChangeListener {
    override fun onPageChanged() {
        fragment.updateNavigationButtons()
    }
}
