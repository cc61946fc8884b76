/*
 * Calls WDSNavigation.moreIcon from a two-argument function object. invoke delegates to
 * renderMoreMenu, which runs the call with the captured showClose and parentChanged or otherwise
 * lets the composer keep its earlier output.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseSubTextMoreAppBarMoreMenu(
  private val showClose: Boolean,
  private val parentChanged: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    renderMoreMenu(
      p1,
      p2)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderMoreMenu(composer: Composer?, `$changed`: Int) {
    // The body is skipped only when the composer is skipping and $changed masked by 0b1011 is
    // 0b0010. If the mask matches and the composer is null, the !! throws.
    if (`$changed` and 0b1011 xor 0b0010 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(-1497705480,
            `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseSubTextMoreAppBar.<anonymous> (WDSNavigation.kt:553)"
            )
      }
      // Only bits 1–3 of parentChanged are kept, so 0b1111 becomes 0b111110 because bit 0 is
      // dropped.
      WDSNavigation.moreIcon(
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
