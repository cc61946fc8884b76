/*
 * Lets a page signal through JavaScript that an account was verified, which triggers
 * verifiedCallback.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.webkit.JavascriptInterface
import co.valmetro.evlera.base.android.util.AppGlobals

class SmsVerifyJsInterface(
    var verifiedCallback: (() -> Unit)? = null,
) {

    companion object {
        const val interfaceName = "SmsVerify"
    }

    @JavascriptInterface
    fun onAccountVerified() {
        AppGlobals.logger.run {
            log("JavascriptInterface onAccountVerified called")
            // When no callback is set, nothing happens beyond the log entry.
            verifiedCallback?.invoke()
        }
    }
}
