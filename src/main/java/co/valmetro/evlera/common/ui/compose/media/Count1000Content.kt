/*
 * Composable body for a row scope that shows one fixed Text, "1000만".
 * CountEffectComposableSingletons wraps this object under key -963757410, the same key it passes
 * to traceEventStart.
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

internal object Count1000Content : (RowScope, Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        scope: RowScope,
        composer: Composer?,
        changed: Int,
    ) {
        // Only bits 0, 4 and 6 are compared. changed 16 with a skipping composer goes to
        // skipToGroupEnd. changed 17 masks to 17, so the body runs whatever the composer says.
        if ((changed and 0b1010001) != 0b0010000 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -963757410,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$CountEffectKt.lambda-2.<anonymous> (CountEffect.kt:102)"
                )
            }
            Text(
                text = "1000만",
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This branch is reached only after composer!! has run in the condition, so composer
            // is non-null here.
            composer.skipToGroupEnd()
        }
    }
}
