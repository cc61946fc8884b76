/*
 * Calls onStateChanged with the current web-view-open flag whenever the swipe status becomes
 * COLLAPSED.
 */
package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.MutableState

internal class SmsVerificationStateChangedBlock(
  private val onStateChanged: (isWebViewOpen: Boolean) -> Unit,
  private val webViewOpen: MutableState<Boolean>
) : (SmsVerifyWebViewSwipeStatus) -> Boolean {
  override operator fun invoke(status: SmsVerifyWebViewSwipeStatus): Boolean {
    if (status == SmsVerifyWebViewSwipeStatus.COLLAPSED) {
      onStateChanged.invoke(webViewOpen.value)
    }
    // Returns true for both COLLAPSED and EXPANDED.
    return true
  }
}
