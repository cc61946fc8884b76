/*
 * Loads the given URL into the fragment's web view.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

internal fun loadUrlFromFlow(fragment: InAppBrowserFragment, url: String) {
    fragment.webViewInterface.loadUrl(url)
}
