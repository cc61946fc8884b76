/*
 * Calls WDSNavigation.rightButton from a two-argument function object. invoke forwards the
 * composer and change mask to renderRightButton, which either skips or runs the call with the
 * captured showClose and title.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseSubTextAppBarRightButton(
  private val showClose: Boolean,
  private val title: String,
  private val parentChanged: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    renderRightButton(
      p1,
      p2)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderRightButton(composer: Composer?, `$changed`: Int) {
    // The body runs unless $changed masked with 0b1011 equals 0b0010 and the composer is skipping.
    // For example, 0b0011 masks to 0b0011, xors to 1 and runs the body. A null composer throws
    // here once the mask matches.
    if (`$changed` and 0b1011 xor 0b0010 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(
            -924482891, `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseSubTextAppBar.<anonymous>.<anonymous> (WDSNavigation.kt:452)"
            )
      }
      // Only bits 1–3 of parentChanged are forwarded and bits 4–6 stay zero, so 0b0110110 gives
      // 0b110000110.
      WDSNavigation.rightButton(
        showClose,
        title,
        composer,
        (parentChanged and 0b1110) or 0b110000000,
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
