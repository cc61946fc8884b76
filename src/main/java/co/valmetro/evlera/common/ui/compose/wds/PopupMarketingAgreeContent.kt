/*
 * Carries the arguments of a marketing-agree dialog. When invoked with a Composer and changed
 * flags, it either skips or hands all of them to
 * WDSPopupMarketingAgree.invokeDialogContentMarketingAgree with one packed flags value.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.UiComposable

/**
 * magicState and magicResult are never shown and only feed the packed flags. For example,
 * magicResult 0x10 shifted by 24 gives 0x10000000, which survives the 0x70000000 mask, while
 * magicResult 1 gives 0x01000000, which the mask clears.
 */
internal class PopupMarketingAgreeContent(
  val title: String,
  val items: List<String>?,
  val description: String?,
  val toggle: PopupToggle,
  val positiveLabel: String,
  val onPositive: () -> Unit,
  val negativeLabel: String,
  val onNegative: () -> Unit,
  val onDetail: () -> Unit,
  val magicState: Int,
  val magicResult: Int,
) : (Composer, Int) -> Unit {
  @Composable
  @UiComposable
  override fun invoke(
    composer: Composer,
    changed: Int,
  ) {
    // The previous output is reused only when the masked bits are exactly 0b0010 and the composer
    // is skipping; a value such as 0b0011 runs the body.
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          -1500595112,
          changed,
          -1,
          "co.valmetro.evlera.common.ui.compose.wds.WDSPopupMarketingAgree.PopupMarketingAgree.<anonymous> (WDSPopupMarketingAgree.kt:55)",
        )
      }
      // Forwards the caller's changed flags to the dialog content's parameter slots.
      WDSPopupMarketingAgree.invokeDialogContentMarketingAgree(
        null,
        title,
        items,
        description,
        toggle,
        positiveLabel,
        onPositive,
        negativeLabel,
        onNegative,
        onDetail,
        false,
        composer,
        (magicState and 0xE000000) or ((magicState shl 3) and 0x70) or 0x200 or
          ((magicState shl 3) and 0x1C00) or ((magicState shl 3) and 0xE000) or
          (magicState and 0x70000) or (magicState and 0x380000) or
          (magicState and 0x1C00000) or ((magicResult shl 24) and 0x70000000),
        48,
        1025,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
