/*
 * Passes each playback position downstream unless its currentPositionAlias equals the model's
 * timeBarScrubberOf.liveOffset.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.playback3.PlaybackPosition

class CurrentPositionFilterCollector(
    private val downstream: FlowCollector<PlaybackPosition>,
    private val model: WTvPlaybackOverlayViewModel
) :
    FlowCollector<PlaybackPosition> {
    override suspend fun emit(value: PlaybackPosition) {
        // The != operator compares with equals(), not by identity.
        if (value.currentPositionAlias != model.timeBarScrubberOf.liveOffset)
            downstream.emit(value)
    }
}
