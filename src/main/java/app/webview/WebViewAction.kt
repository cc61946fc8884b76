/*
 * Closed set of actions a web view screen can emit. Because the class is sealed, a when over it
 * can be exhaustive without an else branch.
 */
package app.webview

import android.net.Uri

sealed class WebViewAction {
    class Finish(
        val readResult: WebViewResult? = null,
    ) : WebViewAction()

    class Failure(throwable: Throwable) : WebViewAction()
    class LoadUrl(val url: String) : WebViewAction()
    class OpenUrl(url: String) : WebViewAction()
    class OpenInBrowser(val url: String) : WebViewAction()
    class DeepLink(val deepLink: String) : WebViewAction()
    class MediaResource(val uri: Uri, val mimeType: String) : WebViewAction()
    /**
     * Only the label must be passed, and the uri and MIME type default to null.
     */
    class FileDownload(
        val readLabel: String?,
        val readUri: Uri? = null,
        val readMimeType: String? = null,
    ) : WebViewAction()

    class HtmlTag(val tagName: String) : WebViewAction()
}
