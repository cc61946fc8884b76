/*
 * Identity transform: returns the incoming modifier unchanged, adding no element.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal object WTvPlaybackOverlayConditional : Lambda<Modifier>(1), (Modifier) -> Modifier {
    override fun invoke(it: Modifier): Modifier = it
}
