/*
 * Draws WDSNavigation.title from the stored enabled flag and nullable title, with null, null and
 * false for the three middle arguments, when invoked on a k_2 receiver with a composer. The group
 * is skipped only when the 0x51 mask of $changed equals 16 and the composer is skipping. Trace
 * events wrap the draw while tracing is on.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3

internal class WDSNavigationBackShareAppBar5(
    private val enabled: Boolean,
    private val title: String?,
    private val flags: Int,
) : Function3<k_2, Composer?, Int, Unit> {
    override operator fun invoke(
        `$this$LeftTitleAppbar`: k_2,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // $changed = 80 gives 80 and 81 = 80, which is not 16, so the title is drawn even if the
        // composer is skipping.
        if (`$changed` and 0x0051 == 0x0010 && `$composer`!!.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -650510296,
                    `$changed`,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackShareAppBar.<anonymous> (WDSNavigation.kt:102)"
                )
            }
            // Both masks read flags after shr 3: flags = 1008 becomes 126, yielding 14 and 112, so
            // 196734 is passed; the trailing 28 is fixed.
            WDSNavigation.title(
                enabled,
                title,
                null,
                null,
                false,
                `$composer`,
                (0x00000000 or
                        ((flags shr 3) and 14) or
                        (196608 or
                                ((flags shr 3) and 112))),
                28
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
