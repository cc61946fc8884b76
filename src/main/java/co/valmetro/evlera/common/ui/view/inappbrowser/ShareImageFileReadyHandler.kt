/*
 * Turns a downloaded image file into a granted URI and posts it as a MediaResource action with the
 * content's MIME type, showing a Failed error when the URI can't be made.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.net.Uri
import app.webview.WebViewAction
import co.valmetro.evlera.base.android.util.image.PhotoFiles
import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent
import java.io.File

class ShareImageFileReadyHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val jsContent: JsContent,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        shareImageFileReady(uri)
    }

    private fun shareImageFileReady(uri: Uri) {
        fragment.logger.log("onShare - onSuccess uri:${uri}")
        // A null path or null grant reaches the Elvis branch; also returns the granted URI, which
        // shadows the parameter, so after posting no error is shown.
        uri.path?.run { File(this) }
            ?.let { file: File -> PhotoFiles.grantFileUri(fragment.requireContext(), file) }
            ?.also { uri ->
                fragment.postWebViewEvent(WebViewAction.MediaResource(uri, jsContent.mimeType))
            } ?: wrapper.showError(
            co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState.Failed
        )
    }
}
