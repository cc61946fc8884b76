/*
 * Reports a failed data-URI download: invoke logs the failure state's class name with the
 * content's name under an onDownload tag, then shows the same state through the wrapper.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent

class DownloadDataUriErrorHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val jsContent: JsContent,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) -> Unit {
    override fun invoke(error: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        reportDownloadError(error)
    }

    private fun reportDownloadError(error: co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState) {
        // The log line matches DownloadErrorHandler's, so both download paths look alike in logs.
        fragment.logger.log("onDownload - download error type:${jsContent.name} error:${error::class.simpleName}")
        wrapper.showError(
            error
        )
    }
}
