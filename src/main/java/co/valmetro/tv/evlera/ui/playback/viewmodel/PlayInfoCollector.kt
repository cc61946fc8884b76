/*
 * Sits between a play-info source and its consumer, forwarding every result in arrival order and
 * asking the view model to rewrite only the errors.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlayInfo2
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

// Passes successes through unchanged and lets the view model map errors.
internal class PlayInfoCollector(
    private val downstream: FlowCollector<Result<PlayInfo2>>,
    private val model: WTvPlaybackViewModel,
) : FlowCollector<Result<PlayInfo2>> {
    override suspend fun emit(value: Result<PlayInfo2>) {
        val result = when (value) {
            is Result.Success -> value
            is Result.Error -> model.mapLiveError(value)
        }
        // Exactly one emission per upstream value, so no result is dropped or duplicated.
        downstream.emit(result)
    }
}
