/*
 * No-op zero-argument callback; invoking it changes nothing and returns Unit.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewTimeBarOverlayDismiss : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { }
}
