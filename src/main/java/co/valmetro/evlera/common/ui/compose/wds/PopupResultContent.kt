/*
 * Builds the result step of a marketing-agree dialog. Unless the composer lets it skip, it passes
 * success, marketingAgreed, text, onClose and a confirm label loaded from a string resource to
 * WDSPopupMarketingAgree.invokeDialogContentMarketingAgreeResult.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import co.valmetro.evlera.common.ui.R

internal class PopupResultContent(
  val success: Boolean,
  val marketingAgreed: Boolean,
  val text: String,
  val onClose: () -> Unit,
  val magicState: Int,
) : Function2<Composer, Int, Unit> {
  @Composable
  @UiComposable
  override fun invoke(
    composer: Composer,
    changed: Int,
  ) {
    // The body is skipped only when the masked bits are 0b0010 and the composer is skipping.
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          -462404242,
          changed,
          -1,
          "co.valmetro.evlera.common.ui.compose.wds.WDSPopupMarketingAgree.PopupResult.<anonymous> (WDSPopupMarketingAgree.kt:229)",
        )
      }
      // The flags shift magicState left by 6 or 9, mask each slot and always OR in 100663296. For
      // example, magicState 2 contributes only 128 through the 896 mask, giving 100663424.
      WDSPopupMarketingAgree.invokeDialogContentMarketingAgreeResult(
        null,
        null,
        success,
        marketingAgreed,
        text,
        stringResource(R.string.confirm, composer, 0),
        onClose,
        false,
        composer,
        ((magicState shl 6) and 896) or (100663296 or ((magicState shl 6) and 7168)) or
          ((magicState shl 6) and 57344) or ((magicState shl 9) and 3670016),
        131,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
