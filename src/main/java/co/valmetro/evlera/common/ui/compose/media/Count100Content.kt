/*
 * Composable body for a row scope that shows one fixed Text, "100만".
 * CountEffectComposableSingletons wraps it under key -956309259, the key it also gives
 * traceEventStart.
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

internal object Count100Content : (RowScope, Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        scope: RowScope,
        composer: Composer?,
        changed: Int,
    ) {
        // The short-circuit order means composer is dereferenced only when the masked flags equal
        // 16. Any other mask result, such as 1 for changed 1, runs the body without touching
        // composer.
        if ((changed and 0b1010001) != 0b0010000 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -956309259,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$CountEffectKt.lambda-1.<anonymous> (CountEffect.kt:97)"
                )
            }
            Text(
                text = "100만",
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the previously emitted Text in place, because nothing is recomposed
            // inside this group.
            composer.skipToGroupEnd()
        }
    }
}
