/*
 * Composable content lambda that renders the captured text through WDSNavigation.title, passing
 * false and null for the other title arguments.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class WDSNavigationCloseDownloadButtonAppBar6(
    private val text: String,
    private val changed: Int,
) : Function3<k_2, Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: k_2, c: Composer?, i: Int) {
        // The body is skipped only when i masked with 0x51 equals 0x10 and the composer reports
        // skipping.
        if (i and 0x51 == 0x10 && c!!.skipping) c.skipToGroupEnd()
        else {
            if (isTraceInProgress())
                traceEventStart(-1616183895, i, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseDownloadButtonAppBar.<anonymous> (WDSNavigation.kt:438)")
            // Because shl, and, and or bind left to right, the flags shift changed left by three,
            // keep bits 4–6 and add 0x30006. For example, changed 0x6 gives 0x30036.
            WDSNavigation.title(false, text, null, null, false, c, changed shl 3 and 0x70 or 0x30006, 0x1c)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
