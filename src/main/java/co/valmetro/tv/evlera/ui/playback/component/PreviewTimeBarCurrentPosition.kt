/*
 * Always returns a fixed position of 500, half of PreviewTimeBarDuration's 1000.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewTimeBarCurrentPosition : Lambda<Long>(0), () -> Long {
    override fun invoke(): Long = 500L
}
