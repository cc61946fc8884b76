/*
 * Does nothing while buffering; otherwise it toggles playback when controls are shown and the
 * controller is open, or requests controllers when showControls is false.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.runtime.k1_2
import kotlin.jvm.internal.Lambda
import app.playback.WTvVideoState

internal class WTvPlaybackOverlayTapAction(
    private val videoState: WTvVideoState,
    private val showControls: Boolean,
    private val onPlaybackToggle: (play: Boolean) -> Unit,
    private val onShowControllers: () -> Unit,
    private val controllerOpenState: k1_2<Boolean>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (videoState.isBufferingNow) return
        when {
            // With controls shown but the controller closed, no branch matches and nothing runs;
            // when isPlayingNow is true, false is passed.
            showControls && isControllerOpen(controllerOpenState) ->
                onPlaybackToggle(!videoState.isPlayingNow)
            !showControls -> onShowControllers()
        }
    }
}
