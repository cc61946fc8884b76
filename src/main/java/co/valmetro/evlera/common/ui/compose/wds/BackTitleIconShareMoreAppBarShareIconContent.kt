package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Draws the share icon with the captured enabled flag. changedFlags comes from the enclosing
 * caller and is re-sliced for shareIcon.
 */
internal class BackTitleIconShareMoreAppBarShareIconContent(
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
        // !! runs only when the masked bits equal 0b10. A null composer then throws, and the else
        // branch can rely on composer being non-null.
        if ((changed and 0b1011 xor 0b10 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-1528102168, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackTitleIconShareMoreAppBar.<anonymous> (WDSNavigation.kt:133)")
            }
            WDSNavigation.shareIcon(
                null,
                enabled,
                composer,
                changedFlags shl 3 and 0b1110000 or 0b110000000,
                1,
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
