/*
 * Composable body that draws the media_app_bar_icon drawable as an Image, loaded through
 * painterResource. It skips when the changed flags mask to 2 and the composer is skipping.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import co.valmetro.evlera.common.ui.R

internal object SecondContent : (Composer?, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer?, changed: Int) {
        // changed 2 with a skipping composer skips the group. changed 1 masks to 1, so the image
        // is emitted again.
        if ((changed and 0b1011) != 0b0010 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1404200706,
                    changed,
                    -1,
                    "co.valmetro.evlera.common.ui.compose.media.ComposableSingletons\$MediaAppBarKt.lambda-2.<anonymous> (MediaAppBar.kt:87)"
                )
            }
            // contentDescription is null, so accessibility services treat the image as decorative
            // and do not announce it.
            Image(
                painter = painterResource(R.drawable.media_app_bar_icon),
                contentDescription = null,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
