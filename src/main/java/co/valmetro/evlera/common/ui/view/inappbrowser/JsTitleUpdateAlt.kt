/*
 * Same steps as JsTitleUpdate, posted by JsTitleCallbackAlt: sets urlText to the title and runs
 * initHeader when the toolbar isn't visible.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.view.View

class JsTitleUpdateAlt(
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
