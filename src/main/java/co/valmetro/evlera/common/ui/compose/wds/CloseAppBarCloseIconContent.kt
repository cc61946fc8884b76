package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Draws the close icon with the captured enabled flag. changedFlags is the enclosing caller's
 * bitmask, sliced for closeIcon.
 */
internal class CloseAppBarCloseIconContent(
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
        // Skips only if bits 0, 1 and 3 of changed are exactly 0b10 and the composer is skipping.
        // A null composer reaching !! throws.
        if ((changed and 0b1011 xor 0b10 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-2012370616, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseAppBar.<anonymous> (WDSNavigation.kt:330)")
            }
            WDSNavigation.closeIcon(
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
