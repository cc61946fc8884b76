/*
 * Composable body for a row scope that shows the Count1EokContent text with a "_land" suffix.
 * CountEffectComposableSingletons wraps it under key -233146821, matching its trace key.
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

internal object Count1EokLandContent : (RowScope, Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        scope: RowScope,
        composer: Composer?,
        changed: Int,
    ) {
        // Bits outside 0b1010001 are ignored. changed 18 masks to 16, so it skips when the
        // composer is skipping, while changed 17 always runs the body.
        if ((changed and 0b1010001) != 0b0010000 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -233146821,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$CountEffectKt.lambda-5.<anonymous> (CountEffect.kt:120)"
                )
            }
            Text(
                text = "1억_land",
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The skip is reached only after !! has already confirmed composer is non-null.
            composer.skipToGroupEnd()
        }
    }
}
