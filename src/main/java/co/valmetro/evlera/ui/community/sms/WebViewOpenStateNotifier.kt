/*
 * Passes the open flag's value at call time, not construction time, to the listener.
 */
package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.MutableState

private class WebViewOpenStateNotifier(
    private val onChange: (Boolean) -> Unit,
    private val isWebViewOpen: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        onChange(isWebViewOpen.value)
    }

}
