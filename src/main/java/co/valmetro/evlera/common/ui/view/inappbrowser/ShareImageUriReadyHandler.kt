/*
 * Posts an already shareable image URI as a MediaResource action with the content's MIME type;
 * unlike ShareImageFileReadyHandler it grants nothing and shows no error.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.net.Uri
import app.webview.WebViewAction
import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent

class ShareImageUriReadyHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val jsContent: JsContent
) : (Uri) -> Unit {
    override fun invoke(contentUri: Uri) {
        shareImageUriReady(contentUri)
    }

    private fun shareImageUriReady(contentUri: Uri) {
        fragment.postWebViewEvent(WebViewAction.MediaResource(contentUri, jsContent.mimeType))
    }
}
