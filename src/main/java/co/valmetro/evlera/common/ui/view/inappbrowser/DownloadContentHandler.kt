/*
 * Starts a download for content picked in the web page, choosing the InAppBrowserUtil call by
 * content type and giving it an error handler bound to the same content and wrapper.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent

class DownloadContentHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (JsContent) -> Unit {
    override fun invoke(jsContent: JsContent) {
        downloadContent(jsContent)
    }

    private fun downloadContent(jsContent: JsContent) {
        // Only an onFail handler is passed in either branch.
        when (jsContent) {
            // Image data URIs go through saveDataUri, which takes no language.
            JsContent.IMAGE_DATA_URI -> {
                co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserUtil.saveDataUri(
                    jsContent,
                    fragment.requireContext(),
                    onFail = DownloadDataUriErrorHandler(fragment, jsContent, wrapper)
                )
            }
            else -> {
                // Any other type uses download, which also takes the fragment's service language.
                co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserUtil.download(
                    jsContent,
                    fragment.requireContext(),
                    fragment.languageManager.serviceLanguageOrDefault,
                    onFail = DownloadErrorHandler(fragment, jsContent, wrapper)
                )
            }
        }
    }
}
