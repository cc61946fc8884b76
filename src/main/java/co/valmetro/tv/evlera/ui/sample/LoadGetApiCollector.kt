/*
 * Pushes each Success state emitted by a flow into the view model, replacing whatever state it
 * held.
 */
package co.valmetro.tv.evlera.ui.sample

import kotlinx.coroutines.flow.FlowCollector

class LoadGetApiCollector(private val viewModel: WTvSampleViewModel) : FlowCollector<SampleUiState.Success> {
    override suspend fun emit(value: SampleUiState.Success) {
        viewModel.updateState {
            value
        }
    }
}
