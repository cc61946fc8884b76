/*
 * Wraps an upstream position flow so that each collect runs it through a new
 * BufferedPositionFilterCollector, which drops positions matching the model's buffered position.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.playback3.PlaybackPosition

class BufferedPositionFilterFlow(
    private val upstream: Flow<PlaybackPosition>,
    private val model: WTvPlaybackOverlayViewModel
) :
    Flow<PlaybackPosition> {
    override suspend fun collect(collector: FlowCollector<PlaybackPosition>) {
        // This flow keeps no state, so every downstream collector starts its own upstream
        // collection.
        upstream.collect(BufferedPositionFilterCollector(collector, model))
    }
}
