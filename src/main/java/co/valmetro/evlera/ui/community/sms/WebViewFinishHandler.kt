/*
 * Handles web view actions: on a finish action it calls onSuccess only for a successful result,
 * then always reports the open flag.
 */
package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.android.webview.Result
import app.webview.WebViewAction

private class WebViewFinishHandler(
    private val onSuccess: () -> Unit,
    private val onChange: (Boolean) -> Unit,
    private val isWebViewOpen: MutableState<Boolean>
) : (WebViewAction) -> Unit {

    override fun invoke(action: WebViewAction) {
        if (action is WebViewAction.Finish) {
            val finishResult = action.readResult
            // A missing result counts as not successful but still reaches onChange.
            if (finishResult?.result == Result.SUCCESS) {
                onSuccess()
            }
            onChange(isWebViewOpen.value)
        }
    }

}
