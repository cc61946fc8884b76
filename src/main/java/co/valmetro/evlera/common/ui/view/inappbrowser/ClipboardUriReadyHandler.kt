/*
 * Turns a ready clipboard file into a granted URI and posts it to the fragment as a FileDownload
 * action, showing a Failed error when that can't be done.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.net.Uri
import app.webview.WebViewAction
import co.valmetro.evlera.base.android.util.image.PhotoFiles
import java.io.File

class ClipboardUriReadyHandler(
    private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment,
    private val wrapper: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.WebViewWrapper
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        clipboardUriReady(uri)
    }

    private fun clipboardUriReady(uri: Uri) {
        fragment.logger.log("onClipboard - onSuccess uri:${uri}")
        // A null path or a null grant result reaches the Elvis branch; also returns the URI, so a
        // posted URI skips it.
        uri.path?.run { File(this) }
            ?.let { file: File -> PhotoFiles.grantFileUri(fragment.requireContext(), file) }
            ?.also { uri ->
                fragment.postWebViewEvent(WebViewAction.FileDownload(null, uri))
            } ?: wrapper.showError(
            co.valmetro.evlera.common.ui.view.inappbrowser.BrowserState.Failed
        )
    }
}
