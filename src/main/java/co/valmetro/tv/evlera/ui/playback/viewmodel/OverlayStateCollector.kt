/*
 * Terminal collector that hands every playback position it receives to the model's onTimeBarScrub,
 * with no filtering of its own.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.playback3.PlaybackPosition

class OverlayStateCollector(private val model: WTvPlaybackOverlayViewModel) :
    FlowCollector<PlaybackPosition> {
    override suspend fun emit(value: PlaybackPosition) {
        model.onTimeBarScrub(value)
    }
}
