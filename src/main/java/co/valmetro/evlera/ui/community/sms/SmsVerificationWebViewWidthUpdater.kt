/*
 * Stores a measured width as a Float in shared state.
 */
package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class SmsVerificationWebViewWidthUpdater(
    private val webviewWidth: MutableState<Float>
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        val width = size.width
        // A zero width, such as an empty measurement, leaves the previously stored value
        // untouched.
        if (width > 0) {
            webviewWidth.value = width.toFloat()
        }
    }

}
