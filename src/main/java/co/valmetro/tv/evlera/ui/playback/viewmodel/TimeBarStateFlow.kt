/*
 * Turns every emission of any source flow into a time bar state rebuilt from the view model.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.TimeBarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimeBarStateFlow(
    private val source: Flow<*>,
    private val viewModel: WTvPlaybackOverlayViewModel
) : Flow<TimeBarState> {
    override suspend fun collect(collector: FlowCollector<TimeBarState>) {
        // Each collect call starts a fresh collection of the source, which only sets when states
        // are emitted.
        source.collect(TimeBarStateMapCollector(collector, viewModel))
    }
}
