/*
 * Ignores its Boolean and three Int arguments; calling it has no effect.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewTimeBarOverlayStateChanged : Lambda<Unit>(4), (Boolean, Int, Int, Int) -> Unit {
    override fun invoke(p1: Boolean, p2: Int, p3: Int, p4: Int) { }
}
