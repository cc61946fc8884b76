/*
 * Composable body that calls WDSNavigation.closeIcon(true) and nothing else. It skips that call
 * when the changed flags and the composer allow, and traces under key 1840897375.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import co.valmetro.evlera.common.ui.compose.wds.WDSNavigation

internal object FirstContent : (Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer?, changed: Int) {
        // Only bits 0, 1 and 3 are compared. changed 6 masks to 2 and skips when the composer is
        // skipping. changed 3 masks to 3 and always runs the body.
        if ((changed and 0b1011) != 0b0010 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1840897375,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaAppBarKt.lambda-1.<anonymous> (MediaAppBar.kt:86)"
                )
            }
            WDSNavigation.closeIcon(true)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
