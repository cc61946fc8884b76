/*
 * Composable lambda that draws the download icon with the captured enabled flag, and skips its
 * group when recomposition allows it.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class WDSNavigationCloseDownloadButtonAppBar4(
    private val enabled: Boolean,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(c: Composer?, i: Int) {
        // The body is skipped only when the low bits of i are 2 and the composer reports skipping.
        if (i and 0xb == 2 && c!!.skipping) c.skipToGroupEnd()
        else {
            if (isTraceInProgress())
                traceEventStart(-1680437610, i, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseDownloadButtonAppBar.<anonymous> (WDSNavigation.kt:353)")
            // downloadIcon gets bits 1–3 of changed with 0x30 set. For example, changed 0x4 gives
            // 0x34.
            WDSNavigation.downloadIcon(enabled, c, (changed and 0xe) or 0x30, 0)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
