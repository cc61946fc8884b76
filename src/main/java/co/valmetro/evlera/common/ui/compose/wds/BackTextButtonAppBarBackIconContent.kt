/*
 * Wraps a call to WDSNavigation.backIcon in a two-argument function object that holds isEnabled
 * and a flag word from construction. Compose calls invoke with a Composer and a changed word, and
 * invoke passes both to content. content either skips the group or calls backIcon, and when
 * tracing is on it wraps that call in a trace section.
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
 * isEnabled goes to backIcon as it is, and changedFlags is read only to build the flag word for
 * that call.
 */
internal class BackTextButtonAppBarBackIconContent(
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
                traceEventStart(
                    16612605,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackTextButtonAppBar.<anonymous> (WDSNavigation.kt:164)"
                )
            }
            // For changedFlags = 0x12, 0x12 and 0xe is 0x2, and or 0x30 gives 0x32.
            WDSNavigation.backIcon(
                isEnabled = isEnabled,
                composer = composer,
                changed = changedFlags and 0xe or 0x00000030,
                mask = 0x00000000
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
