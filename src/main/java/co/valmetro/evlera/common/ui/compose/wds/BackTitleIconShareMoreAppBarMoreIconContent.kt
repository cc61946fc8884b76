package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Draws the more icon with the captured enabled flag and the enclosing caller's changedFlags.
 */
internal class BackTitleIconShareMoreAppBarMoreIconContent(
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
        // Runs the body unless bits 0, 1 and 3 of changed equal 0b10 and the composer reports
        // skipping. changed 0b10 may skip.
        if ((changed and 0b1011 xor 0b10 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-787154629, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackTitleIconShareMoreAppBar.<anonymous> (WDSNavigation.kt:134)")
            }
            WDSNavigation.moreIcon(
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
