/*
 * Wraps a call to WDSNavigation.subText in a three-argument function object whose first parameter
 * is a k_2 scope. The object holds isEnabled, titleText and a flag word from construction. invoke
 * passes the scope, Composer and changed word to content. content either skips the group or calls
 * subText, and content never reads the scope.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * titleText goes to subText as it is, and changedFlags is split into two bit ranges for that call.
 */
internal class BackSubTextShareCopyAppBarSubTextSlot(
    private val isEnabled: Boolean,
    private val titleText: String,
    private val changedFlags: Int
) : Lambda<Unit>(3),
    Function3<k_2, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun content(scope: k_2, composer: Composer?, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    469867667,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSubTextShareCopyAppBar.<anonymous> (WDSNavigation.kt:503)"
                )
            }
            WDSNavigation.subText(
                isEnabled = isEnabled,
                titleText = titleText,
                composer = composer,
                changed = changedFlags and 0xe or 0x00000180 or (changedFlags shr 3 and 0x70),
                mask = 0x00000000
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    // INVOKE
    override fun invoke(scope: k_2, composer: Composer, changed: Int) {
        content(scope, composer, changed)
    }
}
