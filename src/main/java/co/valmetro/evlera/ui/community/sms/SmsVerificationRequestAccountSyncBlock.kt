package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.MutableState

/**
 * Requests the account sync only while the flag is not yet set, then sets it.
 */
internal class SmsVerificationRequestAccountSyncBlock(
  private val model: SmsVerificationViewModel,
  private val webViewOpen: MutableState<Boolean>
) : () -> Unit {
  override operator fun invoke() {
    // The open-flag check stops repeated calls from requesting the account sync more than once.
    if (webViewOpen.value.not()) {
      model.requestAccountSync()
      webViewOpen.value = true
    }
  }
}
