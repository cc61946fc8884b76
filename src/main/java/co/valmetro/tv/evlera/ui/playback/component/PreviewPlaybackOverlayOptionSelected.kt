/*
 * Accepts a PlayerOptionType and ignores it; invoking this callback does nothing.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewPlaybackOverlayOptionSelected : Lambda<Unit>(1), (PlayerOptionType) -> Unit {
    override fun invoke(p1: PlayerOptionType) { }
}
