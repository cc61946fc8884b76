/*
 * No-op zero-argument callback whose invocation leaves all state untouched.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewPlaybackOverlayDismiss : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { }
}
