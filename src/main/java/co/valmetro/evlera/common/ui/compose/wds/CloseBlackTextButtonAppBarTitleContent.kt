/*
 * Renders the title of the black text button app bar by calling WDSNavigation.title with enabled
 * fixed at false and the stored text. invoke hands its k_2 receiver to Content, which skips or
 * emits the title inside optional trace calls.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CloseBlackTextButtonAppBarTitleContent(
    private val text: String,
    private val changedFlags: Int,
) : @Composable() k_2.(Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun k_2.Content(composer: Composer?, changed: Int) {
        if ((changed and 0b1010001 xor 0b10000 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-1652285890, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseBlackTextButtonAppBar.<anonymous> (WDSNavigation.kt:416)")
            }
            // Bits 1-3 of changedFlags shift left to 4-6, the text slot, so 0b0100 becomes
            // 0b100000; the constant's low bits 0b110 fill the slot of the literal false.
            WDSNavigation.title(
                false,
                text,
                null,
                null,
                false,
                composer,
                changedFlags shl 3 and 0b1110000 or 0b110000000000000110,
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
