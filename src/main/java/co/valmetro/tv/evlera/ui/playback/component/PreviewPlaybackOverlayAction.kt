/*
 * No-op zero-argument callback; calling it does nothing and returns Unit.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewPlaybackOverlayAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { }
}
