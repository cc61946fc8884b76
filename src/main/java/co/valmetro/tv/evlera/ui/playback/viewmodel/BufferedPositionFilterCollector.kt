/*
 * Passes each playback position downstream unless its currentPositionAlias equals the model's
 * timeBarScrubberOf.bufferedPosition.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.playback3.PlaybackPosition

class BufferedPositionFilterCollector(
    private val downstream: FlowCollector<PlaybackPosition>,
    private val model: WTvPlaybackOverlayViewModel
) : FlowCollector<PlaybackPosition> {
    override suspend fun emit(value: PlaybackPosition) {
        // The model value is read again on every emit, so a change to it affects the next position
        // that arrives.
        if (value.currentPositionAlias != model.timeBarScrubberOf.bufferedPosition)
            downstream.emit(value)
    }
}
