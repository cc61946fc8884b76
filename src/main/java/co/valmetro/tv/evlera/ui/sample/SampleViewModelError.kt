/*
 * Logs a failure's message, then moves the view model into an Error state that carries the
 * throwable itself.
 */
package co.valmetro.tv.evlera.ui.sample

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WTvSampleViewModel.sampleViewModelError(
    flowCollector: FlowCollector<String>,
    it: Throwable,
) {
    logger.log("sampleViewModel ${it.message}")
    updateState {
        SampleUiState.Error(
            throwable = it,
        )
    }
}
