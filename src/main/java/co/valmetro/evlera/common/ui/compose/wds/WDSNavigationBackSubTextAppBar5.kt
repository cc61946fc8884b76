/*
 * Draws WDSNavigation.subText with the stored enabled flag and nullable subText. It skips the
 * group instead when the 0x51 mask gives 16 and the composer is skipping. Trace events surround
 * the call only while tracing is active.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3

internal class WDSNavigationBackSubTextAppBar5(
  private val enabled: Boolean,
  private val subText: String?,
  private val flags: Int
) : Function3<k_2, Composer?, Int, Unit> {
  override operator fun invoke(
    `$this$LeftTitleAppbar`: k_2,
    `$composer`: Composer?,
    `$changed`: Int
  ) {
    if (`$changed` and 0x0051 != 0x0010 || !`$composer`!!.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1056430252,
          `$changed`,
          -1,
          "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSubTextAppBar.<anonymous> (WDSNavigation.kt:487)"
        )
      }
      // The changed argument combines bits 1–3 of flags, 384, and bits 4–6 of flags after shifting
      // right by 3: flags = 902 gives 6 or 384 or 112 = 502.
      WDSNavigation.subText(
        enabled,
        subText,
        `$composer`,
        (0x00000000 or
                (flags and 14) or
                (384 or
                        ((flags shr 3) and 112))),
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
