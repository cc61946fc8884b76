/*
 * Outcome handed back from a web view, with an optional error code and message.
 */
package app.webview

import co.valmetro.evlera.base.android.webview.Result

data class WebViewResult(
    val result: Result,
    val errorCode: String? = null,
    val message: String? = null,
)
