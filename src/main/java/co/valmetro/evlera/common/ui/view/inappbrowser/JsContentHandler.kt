/*
 * Routes content reported by page JavaScript by its JsContent kind. URLs and text become a
 * file-download action posted through the fragment. Image URLs are downloaded with the service
 * language. Image data URIs are handed to shareImageData. The two image paths take success and
 * failure callbacks built around the fragment and the web view wrapper. As a Function1 it can be
 * passed wherever a (JsContent) -> Unit callback is expected, and any other kind is ignored.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.net.Uri
import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent
import app.webview.WebViewAction

internal class JsContentHandler(
    private val fragment: InAppBrowserFragment,
    private val wrapper: InAppBrowserFragment.WebViewWrapper
) : Function1<JsContent, Unit> {
    override fun invoke(content: JsContent) {
        when (content) {
            // Both kinds post the same FileDownload action carrying the raw content string.
            JsContent.URL,
            JsContent.TEXT -> {
                InAppBrowserFragment.postEvent(
                    fragment,
                    WebViewAction.FileDownload(content.content)
                )
            }

            JsContent.IMAGE_URL -> {
                // requireContext throws when the fragment is detached, so this path must run while
                // it is attached.
                val context = fragment.requireContext()
                val successCallback = ClipboardUriCallback(
                    fragment = fragment,
                    wrapper = wrapper
                )
                val errorCallback = ClipboardErrorCallback(
                    fragment = fragment,
                    content = content,
                    wrapper = wrapper
                )

                InAppBrowserUtil.download(
                    content = content,
                    context = context,
                    serviceLanguage = fragment.languageManager.serviceLanguageOrDefault,
                    onSuccess = successCallback,
                    onFail = errorCallback
                )
            }

            JsContent.IMAGE_DATA_URI -> {
                val context = fragment.requireContext()
                // On success the FileDownload action carries only the resulting Uri, with no
                // content string.
                val successCallback = { uri: Uri ->
                    fragment.logger.print("onClipboard - shareImageData success uri:$uri")
                    InAppBrowserFragment.postEvent(
                        fragment,
                        WebViewAction.FileDownload(null, uri)
                    )
                }
                // Failures log the content kind and exception class, then show the matching error
                // through the wrapper.
                val errorCallback = { e: InAppDownloadException ->
                    fragment.logger.print("onClipboard - shareImageData error type:${content.name} error:${e::class.simpleName}")
                    InAppBrowserFragment.WebViewWrapper.showErrorOf(wrapper, e)
                }

                InAppBrowserUtil.shareImageData(
                    jsContent = content,
                    context = context,
                    onShare = successCallback,
                    onFail = errorCallback
                )
            }

            else -> {
                // nothing
            }
        }
    }
}
