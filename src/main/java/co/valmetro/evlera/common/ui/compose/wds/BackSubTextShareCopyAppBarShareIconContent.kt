/*
 * Wraps a call to WDSNavigation.shareIcon in a two-argument function object that holds isEnabled
 * and a flag word from construction. invoke passes the Composer and the changed word to content.
 * content either skips the group or calls shareIcon with onClick set to null and mask 1, and wraps
 * that call in a trace section when tracing is on.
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
 * Both fields are fixed at construction, so every call that is not skipped passes the same
 * isEnabled and the same shifted flag word.
 */
internal class BackSubTextShareCopyAppBarShareIconContent(
    private val isEnabled: Boolean,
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
                // Opens a trace section named by the info string; traceEventEnd below closes it
                // under the same isTraceInProgress check.
                traceEventStart(
                    -986084175,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSubTextShareCopyAppBar.<anonymous> (WDSNavigation.kt:511)"
                )
            }
            WDSNavigation.shareIcon(
                onClick = null,
                isEnabled = isEnabled,
                composer = composer,
                changed = changedFlags shl 3 and 0x70 or 0x00000180,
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
