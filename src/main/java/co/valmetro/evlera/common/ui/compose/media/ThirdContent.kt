/*
 * Composable body that places WDSKukuLogo with Modifier.H() and four no-op callback objects. It
 * skips the call when the changed flags and the composer allow.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.H
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object ThirdContent : (Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer?, changed: Int) {
        // changed 2 with a skipping composer jumps to skipToGroupEnd. changed 8 masks to 8, so
        // WDSKukuLogo is called again.
        if ((changed and 0b1011) != 0b0010 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    149448290,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaAppBarKt.lambda-3.<anonymous> (MediaAppBar.kt:110)"
                )
            }
            // Each callback is a singleton object, so the same instance is passed on every run and
            // these arguments never differ between recompositions. Invoking any of them does
            // nothing.
            WDSKukuLogo(
                modifier = Modifier.H(),
                onLikeClick = ThirdContentAction1,
                onScrapClick = ThirdContentAction2,
                onReportClick = ThirdContentAction3,
                onLanguageClick = ThirdContentAction4,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // composer was unwrapped by !! in the condition, so it is non-null here.
            composer.skipToGroupEnd()
        }
    }
}
