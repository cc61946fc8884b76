/*
 * Composable body for a row scope that shows the Count1000Content text with a "_land" suffix.
 * CountEffectComposableSingletons wraps it under key -720220547, which is also its trace key.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object Count1000LandContent : (RowScope, Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        scope: RowScope,
        composer: Composer?,
        changed: Int,
    ) {
        // The body is skipped only when changed masks to 0b0010000 and the composer is skipping.
        // changed 80 masks to 80, so it runs even if the composer could skip.
        if ((changed and 0b1010001) != 0b0010000 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -720220547,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$CountEffectKt.lambda-3.<anonymous> (CountEffect.kt:108)"
                )
            }
            Text(
                text = "1000만_land",
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // composer was unwrapped by !! in the condition before control can get here, so no
            // further null check is needed.
            composer.skipToGroupEnd()
        }
    }
}
