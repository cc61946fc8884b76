/*
 * Calls WDSNavigation.title inside a three-argument function object whose invoke simply delegates
 * to renderLeftTitleAppBar. That method either runs the call with the captured showClose and title
 * or lets the composer keep the previous output.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseSubTextMoreAppBarLeftTitle(
  private val showClose: Boolean,
  private val title: String,
  private val parentChanged: Int,
) : Function3<k_2, Composer?, Int, Unit> {
  override fun invoke(p1: k_2, p2: Composer?, p3: Int) {
    renderLeftTitleAppBar(
      p1,
      p2,
      p3)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderLeftTitleAppBar(
    `$this$LeftTitleAppbar`: k_2,
    composer: Composer?,
    `$changed`: Int,
  ) {
    // With $changed 0b0010000, the mask and then the xor give 0, so a skipping composer jumps to
    // the group end. With 0b1010000, the xor leaves 0b1000000 and the body runs.
    if (`$changed` and 0b1010001 xor 0b0010000 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(662578430,
            `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseSubTextMoreAppBar.<anonymous> (WDSNavigation.kt:554)"
            )
      }
      // Bits 1–6 of parentChanged are kept as they are, so 0b1110110 gives 0b110000000001110110.
      WDSNavigation.title(
        showClose,
        title,
        null,
        null,
        false,
        composer,
        (parentChanged and 0b1110) or 0b110000000000000000
         or (parentChanged and 0b01110000),
        28
      )
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventEnd()
      }
    } else {
      composer!!.skipToGroupEnd()
    }
  }
}
