/*
 * Renders the app bar title through WDSNavigation.titleIcon using the stored enabled flag, text
 * and content. invoke forwards its k_2 receiver to Content, which skips when allowed and otherwise
 * emits the title between optional trace calls.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class BackTitleIconShareMoreAppBarTitleContent(
    private val enabled: Boolean,
    private val text: String,
    private val content: @Composable() ((Composer?, Int) -> Unit),
    private val changedFlags: Int,
) : @Composable() k_2.(Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun k_2.Content(composer: Composer?, changed: Int) {
        // Reads as ((changed and 0b1010001) xor 0b10000) != 0: changed = 0b10010 yields 0 and may
        // skip, while 0b10001 yields 1 and renders.
        if ((changed and 0b1010001 xor 0b10000 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-839249245, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackTitleIconShareMoreAppBar.<anonymous> (WDSNavigation.kt:135)")
            }
            // Bits 1-6 of changedFlags pass through unchanged and bits 7-9 move to 13-15, so
            // 0b10000000 becomes bit 13; the final 12 sets bits 2 and 3, the indices of the two
            // null arguments.
            WDSNavigation.titleIcon(
                enabled,
                text,
                null,
                null,
                content,
                composer,
                (changedFlags and 0b1110) or
                        0b110000000000000000 or
                        (changedFlags and 0b1110000) or
                        (changedFlags shl 6 and 0b1110000000000000),
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override operator fun invoke(scope: k_2, composer: Composer?, changed: Int) =
        scope.Content(composer, changed)
}
