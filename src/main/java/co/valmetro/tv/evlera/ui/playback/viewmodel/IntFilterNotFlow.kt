/*
 * Wraps an Int flow so each collection routes values through an IntFilterNotCollector, which also
 * receives the view model.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntFilterNotFlow(
    private val flow: Flow<Int>,
    private val viewModel: WTvPlaybackOverlayViewModel,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntFilterNotCollector(collector, viewModel))
    }
}
