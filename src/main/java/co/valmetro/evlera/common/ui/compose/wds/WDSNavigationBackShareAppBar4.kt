/*
 * When invoked, draws WDSNavigation.shareIcon with a 21 dp end padding and the stored enabled
 * flag. It skips the group instead when the changed mask allows and the composer is skipping.
 * Trace events bracket the draw only while tracing runs.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function2

internal class WDSNavigationBackShareAppBar4(
    private val enabled: Boolean,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(`$composer`: Composer?, `$changed`: Int) {
        if (`$changed` and 0x000b == 0x0002 && `$composer`!!.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    121003246,
                    `$changed`,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackShareAppBar.<anonymous> (WDSNavigation.kt:101)"
                )
            }
            // End padding follows layout direction, so it sits on the right in left-to-right
            // layouts and on the left in right-to-left ones. Bits 4–6 of flags are merged with
            // 390: flags = 80 keeps 80, giving 470.
            WDSNavigation.shareIcon(
                Modifier.padding(end = 21.dp),
                enabled,
                `$composer`,
                390 or
                        (flags and 112),
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
