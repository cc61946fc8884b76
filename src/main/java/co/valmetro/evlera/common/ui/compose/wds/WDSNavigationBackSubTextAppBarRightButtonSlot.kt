/*
 * Draws WDSNavigation.rightButton with the stored enabled flag and nullable button text when the
 * group cannot be skipped. The call is bracketed with trace events when tracing is on.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal class WDSNavigationBackSubTextAppBarRightButtonSlot(
  private val enabled: Boolean,
  private val rightButtonText: String?,
  private val flags: Int
) : Function2<Composer?, Int, Unit> {
  override operator fun invoke(`$composer`: Composer?, `$changed`: Int) {
    // $changed = 2 leads to checking the composer; $changed = 11 masks to 11 and draws at once.
    if (`$changed` and 0x000b != 0x0002 || !`$composer`!!.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1485162210,
          `$changed`,
          -1,
          "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSubTextAppBar.<anonymous>.<anonymous> (WDSNavigation.kt:480)"
        )
      }
      // flags = 5 keeps 4 from bits 1–3, so 4 or 384 = 388 is passed.
      WDSNavigation.rightButton(
        enabled,
        rightButtonText,
        `$composer`,
        (0 or
                (flags and 14) or
                384),
        0
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
}
