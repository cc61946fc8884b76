/*
 * Draws WDSNavigation.title with the stored enabled flag and nullable title on invocation. It
 * falls to skipToGroupEnd only when the 0x51 mask of $changed equals 16 and the composer is
 * skipping. Trace events enclose the title call while a trace is recorded.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3

internal class WDSNavigationBackSubTextAppBar4(
  private val enabled: Boolean,
  private val title: String?,
  private val flags: Int
) : Function3<k_2, Composer?, Int, Unit> {
  override operator fun invoke(
    `$this$LeftTitleAppbar`: k_2,
    `$composer`: Composer?,
    `$changed`: Int
  ) {
    // $changed = 81 masks to 81, so drawing proceeds without asking the composer whether it is
    // skipping.
    if (`$changed` and 0x0051 != 0x0010 || !`$composer`!!.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -382363467,
          `$changed`,
          -1,
          "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSubTextAppBar.<anonymous> (WDSNavigation.kt:486)"
        )
      }
      // flags = 14 yields 14 or 196608 = 196622, since flags and 112 is 0; the trailing 28 is
      // passed as is.
      WDSNavigation.title(
        enabled,
        title,
        null,
        null,
        false,
        `$composer`,
        (0x00000000 or
                (flags and 14) or
                (196608 or
                        (flags and 112))),
        28
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
}
