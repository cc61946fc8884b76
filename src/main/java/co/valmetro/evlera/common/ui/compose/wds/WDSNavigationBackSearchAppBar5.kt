/*
 * Takes a k_2 receiver, a composer and a changed mask, and draws WDSNavigation.title with the
 * stored enabled flag and nullable title. It passes null, null and false for the next three
 * arguments. Skipping and trace bracketing follow the same pattern as the zero-argument slots, but
 * use mask 0x51 and target value 0x10.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3

internal class WDSNavigationBackSearchAppBar5(
    private val enabled: Boolean,
    private val title: String?,
    private val flags: Int,
) : Function3<k_2, Composer?, Int, Unit> {
    override operator fun invoke(
        `$this$LeftTitleAppbar`: k_2,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // 0x51 keeps bits 0, 4 and 6. $changed = 16 leaves 16 and permits a skip; $changed = 17
        // leaves 17 and forces the title to be drawn.
        if (`$changed` and 0x0051 == 0x0010 && `$composer`!!.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1111392424,
                    `$changed`,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSearchAppBar.<anonymous> (WDSNavigation.kt:205)"
                )
            }
            // flags = 126 gives 14 from the first mask and 112 from the second, so 196608 or 126 =
            // 196734 is passed, with 28 as the last argument.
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
        }
    }
}
