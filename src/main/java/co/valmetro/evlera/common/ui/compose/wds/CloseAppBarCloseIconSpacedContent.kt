package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Close icon whose enabled bits sit one slot higher in changedFlags than in
 * CloseAppBarCloseIconContent.
 */
internal class CloseAppBarCloseIconSpacedContent(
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
        // The body runs unless the masked bits equal 0b10 and the composer is skipping. Changed
        // 0b1010 always runs.
        if ((changed and 0b1011 xor 0b10 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-1375926151, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseAppBar.<anonymous> (WDSNavigation.kt:338)")
            }
            WDSNavigation.closeIcon(
                enabled,
                composer,
                changedFlags shr 3 and 0b1110 or 0b110000,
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
