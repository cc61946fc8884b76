/*
 * Maps a flow of strings to a flow of SampleUiState.Success by collecting the upstream through a
 * SampleTextCollector, which logs each string first.
 */
package co.valmetro.tv.evlera.ui.sample

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SampleTextFlow(
    private val upstream: Flow<String>,
    private val model: WTvSampleViewModel,
) : Flow<SampleUiState.Success> {

    override suspend fun collect(collector: FlowCollector<SampleUiState.Success>) {
        // The model is passed on so the collector can reach its logger.
        val newCollector = SampleTextCollector(collector, model)
        upstream.collect(newCollector)
    }
}
