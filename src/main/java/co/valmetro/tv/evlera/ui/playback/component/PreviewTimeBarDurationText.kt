/*
 * Always returns the fixed text "00:05", whatever any position or duration is.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda

internal object PreviewTimeBarDurationText : Lambda<String>(0), () -> String {
    override fun invoke(): String = "00:05"
}
