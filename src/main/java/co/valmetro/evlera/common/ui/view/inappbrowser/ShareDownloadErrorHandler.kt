/*
 * Reports a failed image download started for sharing: invoke logs the failure state's class name
 * with the content's name, then hands the state to the wrapper's showError.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent

class ShareDownloadErrorHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val jsContent: JsContent,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) -> Unit {
    override fun invoke(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        reportShareError(inAppDownloadException)
    }

    private fun reportShareError(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        // The download label separates this from data-URI share failures, which
        // ShareDataErrorHandler logs.
        fragment.logger.log("onShare - download error type:${jsContent.name} error:${inAppDownloadException::class.simpleName}")
        wrapper.showError(
            inAppDownloadException
        )
    }
}
