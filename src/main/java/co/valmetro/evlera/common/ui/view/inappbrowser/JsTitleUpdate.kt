/*
 * Sets a page title on the main thread, as posted by JsTitleCallback, and calls initHeader
 * whenever the toolbar is not visible.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.view.View

class JsTitleUpdate(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val title: String
) : () -> Unit {
    override fun invoke() {
        fragment.binder.urlText.text = title
        if (fragment.binder.toolbarLayout.visibility != View.VISIBLE) {
            fragment.initHeader()
        }
    }
}
