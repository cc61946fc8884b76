package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.TimeBarState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores the upstream value and emits a time bar state built from the
 * view model's current scrubbing info and player state.
 */
class TimeBarStateMapCollector<T>(
    private val collector: FlowCollector<TimeBarState>,
    private val viewModel: WTvPlaybackOverlayViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Both values are read when each upstream value arrives, so every emitted state uses the
        // scrubbing info and playback error current at that moment.
        val scrubbingInfo = viewModel.scrubbingInfo.value
        val playbackState = viewModel.playbackContext.error.value
        val timeBarState = viewModel.createTimeBarState(scrubbingInfo, playbackState)
        collector.emit(timeBarState)
    }
}
