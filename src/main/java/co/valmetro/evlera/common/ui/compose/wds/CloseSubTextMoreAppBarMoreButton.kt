/*
 * Calls WDSNavigation.closeIcon from a two-argument function object. invoke hands the composer and
 * change mask to renderMoreButton, which either runs the call with the captured showClose or
 * skips.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseSubTextMoreAppBarMoreButton(
  private val showClose: Boolean,
  private val parentChanged: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    renderMoreButton(
      p1,
      p2)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderMoreButton(composer: Composer?, `$changed`: Int) {
    // No run happens only when $changed masked with 0b1011 equals 0b0010 and the composer is
    // skipping. For example, 0b1010 masks to 0b1010, xors to 0b1000 and runs the body.
    if (`$changed` and 0b1011 xor 0b0010 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(-1733875303,
            `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseSubTextMoreAppBar.<anonymous> (WDSNavigation.kt:552)"
            )
      }
      // Bits 1–3 of parentChanged carry over, so 0b1100 gives 0b111100.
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
