/*
 * Wraps a call to WDSNavigation.title in a three-argument function object whose first parameter is
 * a k_2 scope. The object holds isEnabled, titleText and a flag word from construction. invoke
 * passes everything to content, which never reads the scope. content either skips to the group end
 * or calls title with subTextColor, modifier and isScrolled fixed to null, null and false.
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

internal class BackSubTextShareCopyAppBarTitleSlot(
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
                    1906856982,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.BackSubTextShareCopyAppBar.<anonymous> (WDSNavigation.kt:513)"
                )
            }
            // The three fixed arguments go with mask 0x1c, and title receives only isEnabled and
            // titleText from this object.
            WDSNavigation.title(
                isEnabled = isEnabled,
                titleText = titleText,
                subTextColor = null,
                modifier = null,
                isScrolled = false,
                composer = composer,
                changed = changedFlags and 0xe or
                    0x00030000 or
                    (changedFlags and 0x70),
                mask = 0x0000001c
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
