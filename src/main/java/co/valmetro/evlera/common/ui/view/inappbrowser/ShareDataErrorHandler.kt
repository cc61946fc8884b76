/*
 * Reports a failed shareImageData call for one JsContent: invoke logs the failure state's class
 * name with the content's name under an onShare tag, then shows the state through the wrapper.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent

class ShareDataErrorHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val jsContent: JsContent,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) -> Unit {
    override fun invoke(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        reportShareError(inAppDownloadException)
    }

    private fun reportShareError(inAppDownloadException: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        // The shareImageData label tells this apart from the share download failures logged by
        // ShareDownloadErrorHandler.
        fragment.logger.log("onShare - shareImageData error type:${jsContent.name} error:${inAppDownloadException::class.simpleName}")
        wrapper.showError(
            inAppDownloadException
        )
    }
}
