/*
 * Calls WDSNavigation.closeIcon from a two-argument function object. invoke delegates to
 * renderCloseButton, which runs the call with the captured showClose unless the change mask and
 * the composer allow a skip.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseTextButtonAppBarCloseButton(
  private val showClose: Boolean,
  private val parentChanged: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    renderCloseButton(
      p1,
      p2)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderCloseButton(composer: Composer?, `$changed`: Int) {
    // Bit 2 is outside the 0b1011 mask, so 0b0110 masks to 0b0010 just like 0b0010 does. Either
    // value can skip if the composer is skipping.
    if (`$changed` and 0b1011 xor 0b0010 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(-585559184,
            `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseTextButtonAppBar.<anonymous> (WDSNavigation.kt:369)"
            )
      }
      // Bits 1–3 of parentChanged pass through with 0b110000 added, so 0b0100 gives 0b110100.
      WDSNavigation.closeIcon(
        showClose,
        composer,
        (parentChanged and 0b1110) or 0b110000,
        0
      )
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventEnd()
      }
    } else {
      composer!!.skipToGroupEnd()
    }
  }
}
