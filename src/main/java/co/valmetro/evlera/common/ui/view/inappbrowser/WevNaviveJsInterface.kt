/*
 * Exposes share, download and clipboard actions to page JavaScript. Each bridge call is reposted
 * to the main thread, checked against isWhitelisted, parsed into JsContent and passed to the
 * matching callback. Failures are logged with a truncated copy of the raw input. The owner must
 * assign isWhitelisted and the callbacks before any action has an effect.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.view.inappbrowser.model.JsContent
import app.text2.truncate

/** JS–native bridge for the in-app browser. Calls are handled on the UI thread. */
@Suppress("ktlint")
class WevNaviveJsInterface {

    companion object {
        const val interfaceName = "WevNative"
    }

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Rejects every call until the owner supplies a check; the check runs on the main thread when
     * the posted block executes.
     */
    var isWhitelisted: () -> Boolean = { false }
    /**
     * Callbacks default to no-ops, so an accepted action does nothing until one is assigned.
     */
    var onShare: (content: JsContent) -> Unit = {}
    var onDownload: (content: JsContent) -> Unit = {}
    var onClipboard: (content: JsContent) -> Unit = {}

    /** JavascriptInterface methods are called off the UI thread; runs block on the main looper. */
    private fun postToUiHandler(block: () -> Unit) {
        uiHandler.post { block() }
    }

    @JavascriptInterface
    fun onShare(jsonRaw: String) {
        postToUiHandler { handleShare(jsonRaw) }
    }

    private fun handleShare(jsonRaw: String) {
        if (!isWhitelisted()) {
            AppGlobals.logger.log("JavascriptInterface onShare rejected")
            return
        }
        // parseByType returns null for input it cannot parse, and that case is logged rather than
        // shared.
        val content = JsContent.parseByType(jsonRaw)
        if (content != null) {
            onShare.invoke(content)
        } else {
            AppGlobals.logger.log("JavascriptInterface onShare error raw: ${truncate(jsonRaw)}")
        }
    }

    @JavascriptInterface
    fun onDownload(jsonRaw: String) {
        postToUiHandler { handleDownload(jsonRaw) }
    }

    private fun handleDownload(jsonRaw: String) {
        if (!isWhitelisted()) {
            AppGlobals.logger.log("JavascriptInterface onDownload rejected")
            return
        }
        val content = JsContent.parseByType(jsonRaw)
        if (content != null) {
            when (content) {
                // Only these two types reach onDownload; any other parsed type is logged and
                // ignored.
                JsContent.URL,
                JsContent.IMAGE_DATA_URI,
                -> onDownload.invoke(content)
                else -> AppGlobals.logger.log("JavascriptInterface onDownload unsupported type")
            }
        } else {
            AppGlobals.logger.log("JavascriptInterface onDownload error raw:${truncate(jsonRaw)}")
        }
    }

    @JavascriptInterface
    fun copyToClipboard(jsonRaw: String) {
        postToUiHandler { handleCopyToClipboard(jsonRaw) }
    }

    private fun handleCopyToClipboard(jsonRaw: String) {
        if (!isWhitelisted()) {
            AppGlobals.logger.log("JavascriptInterface copyToClipboard rejected")
            return
        }
        // Uses parseByField rather than parseByType; let yields Unit, so the elvis branch logs
        // only when parsing returned null.
        JsContent.parseByField(jsonRaw)?.let(onClipboard)
            ?: AppGlobals.logger.log("JavascriptInterface copyToClipboard error raw:${truncate(jsonRaw)}")
    }
}
