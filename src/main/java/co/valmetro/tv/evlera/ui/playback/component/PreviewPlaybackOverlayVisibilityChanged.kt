/*
 * Takes a Boolean visibility flag and discards it, doing nothing.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewPlaybackOverlayVisibilityChanged : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(it: Boolean) { }
}
