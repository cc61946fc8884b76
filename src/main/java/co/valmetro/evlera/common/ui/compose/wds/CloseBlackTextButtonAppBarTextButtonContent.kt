package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import co.valmetro.evlera.common.ui.theme.AppColors

/**
 * Draws a text button in AppColors.black() with the captured text, using the enclosing caller's
 * changedFlags.
 */
internal class CloseBlackTextButtonAppBarTextButtonContent(
    private val text: String,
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
        // Skips only when bits 0, 1 and 3 of changed equal 0b10 and the composer is skipping. For
        // example, 0b10 may skip and 0b1010 runs.
        if ((changed and 0b1011 xor 0b10 != 0 || !composer!!.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(789797432, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseBlackTextButtonAppBar.<anonymous> (WDSNavigation.kt:408)")
            }
            WDSNavigation.textButtonWithColor(
                null,
                text,
                AppColors.black(),
                composer,
                changedFlags and 0b1110000 or 0b110000000000,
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
