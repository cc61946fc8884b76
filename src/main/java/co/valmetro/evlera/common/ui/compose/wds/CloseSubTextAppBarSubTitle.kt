/*
 * Calls WDSNavigation.subText from a three-argument function object. invoke forwards to
 * renderSubTitle, which skips when nothing changed and otherwise passes the captured subTitle with
 * the captured showClose flag.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseSubTextAppBarSubTitle(
  private val showClose: Boolean,
  private val subTitle: String,
  private val parentChanged: Int,
) : Function3<k_2, Composer?, Int, Unit> {
  override fun invoke(p1: k_2, p2: Composer?, p3: Int) {
    renderSubTitle(
      p1,
      p2,
      p3)
  }
  
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun renderSubTitle(
    `$this$null`: k_2,
    composer: Composer?,
    `$changed`: Int,
  ) {
    // The body is skipped only if $changed and 0b1010001 is exactly 0b0010000 and the composer is
    // skipping; any other pattern runs it.
    if (`$changed` and 0b1010001 xor 0b0010000 != 0 || !composer!!.skipping) {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(-520483656,
            `$changed`, -1,
            "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseSubTextAppBar.<anonymous> (WDSNavigation.kt:456)"
            )
      }
      // The bits for subTitle come from bits 7–9 of parentChanged, shifted right by 3 into bits
      // 4–6. For example, 0b101000000 gives 0b100000, so the mask is 0b110100000.
      WDSNavigation.subText(
        showClose,
        subTitle,
        composer,
        (parentChanged and 0b1110) or 0b110000000
         or (parentChanged shr 0x3 and 0b01110000),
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
