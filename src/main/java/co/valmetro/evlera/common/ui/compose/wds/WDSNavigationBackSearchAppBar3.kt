/*
 * Invoked with a composer, it either skips its whole group or draws WDSNavigation.backIcon with
 * the stored enabled flag. The icon call is bracketed by trace events only while a trace is being
 * recorded.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal class WDSNavigationBackSearchAppBar3(
    private val enabled: Boolean,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(`$composer`: Composer?, `$changed`: Int) {
        // Mask 0x0b keeps bits 0, 1 and 3. With $changed = 2 the result is 2, so a skipping
        // composer jumps to the group end; with $changed = 3 the result is 3 and the icon is
        // drawn.
        if (`$changed` and 0x000b == 0x0002 && `$composer`!!.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1483086557,
                    `$changed`,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSearchAppBar.<anonymous> (WDSNavigation.kt:203)"
                )
            }
            // Bits 1–3 of flags are merged with 48: flags = 23 gives 23 and 14 = 6, so 54 is
            // passed.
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
        }
    }
}
