/*
 * Another no-op zero-argument callback with an empty body, returning Unit.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewPlaybackOverlayCancel : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { }
}
