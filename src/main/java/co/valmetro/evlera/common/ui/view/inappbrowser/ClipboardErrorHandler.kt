/*
 * Reports a failed clipboard download for one JsContent: invoke logs the failure state together
 * with the content's name, then hands the same state to the wrapper's showError so the page shows
 * it.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent

class ClipboardErrorHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val jsContent: JsContent,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) -> Unit {
    override fun invoke(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        reportClipboardError(inAppDownloadException)
    }

    private fun reportClipboardError(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        // Only the class name of the state is logged, not its fields.
        fragment.logger.log("onClipboard - download error type:${jsContent.name} error:${inAppDownloadException::class.simpleName}")
        wrapper.showError(
            inAppDownloadException
        )
    }
}
