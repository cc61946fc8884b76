/*
 * Composable lambda that draws a bubble text button from the captured enabled, text and icon
 * values, and skips its body when recomposition allows it.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class WDSNavigationCloseBubbleTextButtonAppBar5(
    private val enabled: Boolean,
    private val text: String,
    private val icon: Int,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(c: Composer?, i: Int) {
        // The body is skipped only when the low bits of i equal 2 and the composer reports
        // skipping.
        if (i and 0xb == 2 && c!!.skipping) c.skipToGroupEnd()
        else {
            if (isTraceInProgress())
                traceEventStart(-104946762, i, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseBubbleTextButtonAppBar.<anonymous> (WDSNavigation.kt:603)")
            // The flags keep bits 1–3 of changed, shift bits 7–12 down to bits 4–9, and set 0xc00.
            // For example, changed 0x386 gives 0xc76.
            WDSNavigation.bubbleTextButton(
                enabled,
                text,
                icon,
                c,
                (changed and 0xe) or 0xc00 or ((changed shr 3) and 0x70) or ((changed shr 3) and 0x380),
                0,
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
