/*
 * Receives page information from JavaScript as a JSON string and forwards its title to
 * titleCallback.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.webkit.JavascriptInterface
import co.valmetro.evlera.base.android.util.AppGlobals
import org.json.JSONObject

class PageInfoJsInterface(
    var titleCallback: ((title: String) -> Unit)? = null,
) {

    companion object {
        const val interfaceName = "PageInfo"
    }

    @JavascriptInterface
    fun onInfoChanged(info: String = "") {
        AppGlobals.logger.log("TitleJsInterface onTitle called")
        // Input that isn't valid JSON, or that lacks a title, is dropped silently; the callback
        // runs on the thread that invoked the bridge, not necessarily the UI thread.
        val pageInfoJsonObject = runCatching { JSONObject(info) }.getOrNull() ?: return
        runCatching { pageInfoJsonObject.getString("title") }.getOrNull()?.let {
            titleCallback?.invoke(it)
        }
    }
}
