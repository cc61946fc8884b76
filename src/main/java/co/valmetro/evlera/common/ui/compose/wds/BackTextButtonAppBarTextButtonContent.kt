/*
 * Wraps a call to WDSNavigation.textButtonWithColor in a two-argument function object that holds
 * the button text, a Long color and a flag word from construction. invoke passes the Composer and
 * the changed word to content. content either skips the group or calls textButtonWithColor with
 * onClick set to null and mask 1, and wraps that call in a trace section when tracing is on.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * text and color go to textButtonWithColor as they are, and changedFlags only feeds the shifted
 * flag word.
 */
internal class BackTextButtonAppBarTextButtonContent(
    private val text: String,
    private val color: Long,
    private val changedFlags: Int
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun content(composer: Composer?, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -966380772,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackTextButtonAppBar.<anonymous> (WDSNavigation.kt:166)"
                )
            }
            WDSNavigation.textButtonWithColor(
                onClick = null,
                text = text,
                color = color,
                composer = composer,
                changed = changedFlags shr 3 and 0x70 or 0x00000c00,
                mask = 0x00000001
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    // INVOKE
    override fun invoke(composer: Composer, changed: Int) {
        content(composer, changed)
    }
}
