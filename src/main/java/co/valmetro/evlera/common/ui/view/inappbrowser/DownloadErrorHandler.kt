/*
 * Reports a failed download for one JsContent, as used by DownloadContentHandler for types other
 * than image data URIs: invoke logs the failure state's class name with the content's name, then
 * passes the state to the wrapper's showError.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent

class DownloadErrorHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val jsContent: JsContent,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) -> Unit {
    override fun invoke(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        reportDownloadError(inAppDownloadException)
    }

    private fun reportDownloadError(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        // simpleName is null for anonymous classes, which logs as null.
        fragment.logger.log("onDownload - download error type:${jsContent.name} error:${inAppDownloadException::class.simpleName}")
        wrapper.showError(
            inAppDownloadException
        )
    }
}
