/*
 * Shares content picked in the web page, choosing a path by content type: URLs and text are posted
 * as a LoadUrl action, image URLs are downloaded first, and image data URIs are turned into a
 * shareable URI; each image path gets its own ready and error handlers.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent
import app.webview.WebViewAction

class ShareContentHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (JsContent) -> Unit {
    override fun invoke(jsContent: JsContent) {
        shareContent(jsContent)
    }

    private fun shareContent(jsContent: JsContent) {
        when (jsContent) {
            // Text is loaded just like a URL, from jsContent.content.
            JsContent.URL,
            JsContent.TEXT -> {
                fragment.postWebViewEvent(WebViewAction.LoadUrl(jsContent.content))
            }
            // The ready handler grants the downloaded file and posts it with the content's MIME
            // type.
            JsContent.IMAGE_URL -> {
                co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserUtil.download(
                    jsContent,
                    fragment.requireContext(),
                    fragment.languageManager.serviceLanguageOrDefault,
                    ShareImageFileReadyHandler(fragment, jsContent, wrapper),
                    ShareDownloadErrorHandler(fragment, jsContent, wrapper)
                )
            }
            JsContent.IMAGE_DATA_URI -> {
                co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserUtil.shareImageData(
                    jsContent,
                    fragment.requireContext(),
                    ShareImageUriReadyHandler(fragment, jsContent),
                    ShareDataErrorHandler(fragment, jsContent, wrapper)
                )
            }
            else -> {}
        }
    }
}
