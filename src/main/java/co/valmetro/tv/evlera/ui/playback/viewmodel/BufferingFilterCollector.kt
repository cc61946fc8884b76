/*
 * Forwards Int values downstream only while the model's playbackContext.isBuffering value is
 * false; values that arrive during buffering are dropped, not queued.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class BufferingFilterCollector(
    private val downstream: FlowCollector<Int>,
    private val model: WTvPlaybackOverlayViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (!model.playbackContext.isBuffering.value) {
            downstream.emit(value)
        }
    }
}
