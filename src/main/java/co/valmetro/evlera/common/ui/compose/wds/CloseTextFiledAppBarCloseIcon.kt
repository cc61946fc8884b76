/*
 * Calls WDSNavigation.closeIcon from a two-argument function object. invoke delegates to
 * renderCloseIcon, which runs the call with the captured showClose unless $changed and the
 * composer allow a skip.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseTextFiledAppBarCloseIcon(
  private val showClose: Boolean,
  private val parentChanged: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    renderCloseIcon(
      p1,
      p2)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderCloseIcon(composer: Composer?, `$changed`: Int) {
    // The body runs whenever $changed and 0b1011 is not 0b0010 or the composer is not skipping.
    // The !! throws only if it reaches a null composer.
    if (`$changed` and 0b1011 xor 0b0010 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(1938202309,
            `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseTextFiledAppBar.<anonymous> (WDSNavigation.kt:308)"
            )
      }
      // The bits for showClose come from bits 4–6 of parentChanged, shifted into bits 1–3. For
      // example, 0b1010000 gives 0b1010, which becomes 0b111010.
      WDSNavigation.closeIcon(
        showClose,
        composer,
        (parentChanged shr 0x3 and 0b1110) or 0b110000,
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
