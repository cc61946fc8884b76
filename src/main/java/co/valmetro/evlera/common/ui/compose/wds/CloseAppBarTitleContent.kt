/*
 * Renders the close app bar title through WDSNavigation.title with the stored enabled flag and
 * text. invoke passes its k_2 receiver to Content, which skips when the changed mask and composer
 * allow it and otherwise emits the title inside optional trace calls.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseAppBarTitleContent(
    private val enabled: Boolean,
    private val text: String,
    private val changedFlags: Int,
) : @Composable() k_2.(Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  fun k_2.Content(composer: Composer?, changed: Int) {
        if ((changed and 0b1010001 xor 0b10000 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(49292596, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseAppBar.<anonymous> (WDSNavigation.kt:339)")
            }
            // Shifting changedFlags right by 3 moves bits 4-6 to 1-3 and bits 7-9 to 4-6, so
            // 0b1010000 gives 0b1010; the final 28 sets bits 2 to 4, the indices of null, null and
            // false.
            WDSNavigation.title(
                enabled,
                text,
                null,
                null,
                false,
                composer,
                (changedFlags shr 3 and 0b1110) or 0b110000000000000000 or (changedFlags shr 3 and 0b1110000),
                28,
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
