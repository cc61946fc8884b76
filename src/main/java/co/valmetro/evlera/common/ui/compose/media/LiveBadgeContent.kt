/*
 * Composable body that draws a Badge of type UiBadgeType.LIVE. BadgeComposableSingletons wraps it
 * under the same key that it passes to traceEventStart.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object LiveBadgeContent : (Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer?, changed: Int) {
        // composer must be non-null whenever changed masks to 2, because only then is the !!
        // evaluated. For example, changed 0 masks to 0 and runs the body without reading composer.
        if ((changed and 0b1011) != 0b0010 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1625431549,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$BadgeKt.lambda-1.<anonymous> (Badge.kt:102)"
                )
            }
            Badge(type = UiBadgeType.LIVE)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This is reached after composer!! succeeded in the condition, so composer is non-null
            // here.
            composer.skipToGroupEnd()
        }
    }
}
