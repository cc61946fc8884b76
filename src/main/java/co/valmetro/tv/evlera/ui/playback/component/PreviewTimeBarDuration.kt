/*
 * Always returns a fixed duration of 1000, twice PreviewTimeBarCurrentPosition's value.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewTimeBarDuration : Lambda<Long>(0), () -> Long {
    override fun invoke(): Long = 1000L
}
