/*
 * Each call returns a newly constructed default TimeBarState, so no instance is shared.
 */
package co.valmetro.tv.evlera.ui.playback.component

import kotlin.jvm.internal.Lambda
import app.playback.TimeBarState

internal object PreviewPlaybackOverlayTimeBarState : Lambda<TimeBarState>(0), () -> TimeBarState {
    override fun invoke(): TimeBarState = TimeBarState()
}
