/*
 * Draws WDSNavigation.backIcon with the stored enabled flag unless the composer can skip this
 * group. The call is wrapped in trace events when a trace is running.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal class WDSNavigationBackShareAppBar3(
    private val enabled: Boolean,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(`$composer`: Composer?, `$changed`: Int) {
        // $changed = 6 masks to 2, so a skipping composer skips; $changed = 0 masks to 0 and the
        // icon is drawn.
        if (`$changed` and 0x000b == 0x0002 && `$composer`!!.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    111232685,
                    `$changed`,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackShareAppBar.<anonymous> (WDSNavigation.kt:100)"
                )
            }
            // flags is shifted right by 3 before masking: flags = 112 becomes 14, and 14 and 14 =
            // 14, so 48 or 14 = 62 is passed.
            WDSNavigation.backIcon(
                enabled,
                `$composer`,
                48 or
                        ((flags shr 3) and 14),
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
