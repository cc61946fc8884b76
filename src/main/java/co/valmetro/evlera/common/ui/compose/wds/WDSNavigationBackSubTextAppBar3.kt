/*
 * Draws WDSNavigation.backIcon from the stored enabled flag. The drawing branch comes first and
 * the skip sits in the else, so the icon is drawn whenever the mask differs from 2 or the composer
 * is not skipping.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal class WDSNavigationBackSubTextAppBar3(
  private val enabled: Boolean,
  private val flags: Int
) : Function2<Composer?, Int, Unit> {
  override operator fun invoke(`$composer`: Composer?, `$changed`: Int) {
    // Because of short-circuiting, composer.skipping is read only after the mask matches; $changed
    // = 7 masks to 3 and goes straight to drawing.
    if (`$changed` and 0x000b != 0x0002 || !`$composer`!!.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1271930224,
          `$changed`,
          -1,
          "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSubTextAppBar.<anonymous> (WDSNavigation.kt:484)"
        )
      }
      WDSNavigation.backIcon(
        enabled,
        `$composer`,
        48 or
                (flags and 14),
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
