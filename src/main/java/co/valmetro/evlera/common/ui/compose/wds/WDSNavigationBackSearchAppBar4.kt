/*
 * Draws WDSNavigation.searchIcon from the stored enabled flag when invoked, unless the changed
 * mask and a skipping composer let it jump to the group end. Trace start and end are emitted only
 * while tracing is active.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal class WDSNavigationBackSearchAppBar4(
    private val enabled: Boolean,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(`$composer`: Composer?, `$changed`: Int) {
        // $changed = 2 masks to 2 and allows a skip; $changed = 1 masks to 1, so the icon is
        // redrawn without reading composer.skipping.
        if (`$changed` and 0x000b == 0x0002 && `$composer`!!.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    779223582,
                    `$changed`,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSearchAppBar.<anonymous> (WDSNavigation.kt:204)"
                )
            }
            // flags and 14 keeps bits 1–3, so flags = 6 yields 48 or 6 = 54.
            WDSNavigation.searchIcon(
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
