package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Draws the back icon with the captured enabled flag. changedFlags is the enclosing caller's
 * change bitmask, re-sliced before it is passed on.
 */
internal class BackTitleIconShareMoreAppBarBackIconContent(
    private val enabled: Boolean,
    private val changedFlags: Int,
) : @Composable() (Composer?, Int) -> Unit {
    /**
     * @param composer The composer to use to insert the composable(s), if any, into the composition
     * @param changed A bitmask of bit-fields representing changes to the arguments of this
     * composable and whether the composable can skip the call if the inputs have not changed.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun Content(composer: Composer?, changed: Int) {
        // Skips only when bits 0, 1 and 3 of changed are exactly 0b10 and the composer is
        // skipping. For example, changed 0b10 may skip and 0b11 always runs.
        if ((changed and 0b1011 xor 0b10 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-1503504283, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackTitleIconShareMoreAppBar.<anonymous> (WDSNavigation.kt:131)")
            }
            // Keeps bits 1–3 of changedFlags and always sets bits 4–5, so 0b0100 becomes 0b110100.
            WDSNavigation.backIcon(
                enabled,
                composer,
                changedFlags and 0b1110 or 0b110000,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override operator fun invoke(composer: Composer?, changed: Int) =
        Content(composer, changed)
}
