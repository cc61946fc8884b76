/*
 * Composable lambda that emits a bubble text button built from the captured enabled, text and icon
 * values, or skips the group when allowed.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class WDSNavigationCloseBubbleTextButtonMomentAppBar42(
    private val enabled: Boolean,
    private val text: String,
    private val icon: Int,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(c: Composer?, i: Int) {
        // The body is skipped only if the low bits of i are 2 and the composer is in skipping
        // mode.
        if (i and 0xb == 2 && c!!.skipping) c.skipToGroupEnd()
        else {
            if (isTraceInProgress())
                traceEventStart(291596420, i, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseBubbleTextButtonMomentAppBar.<anonymous>.<anonymous> (WDSNavigation.kt:641)")
            // In the flag word, bits 1–3 of changed are kept, bits 7–12 are shifted three places
            // down, and 0xc00 is added. Changed 0x386 thus becomes 0xc76.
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
