/*
 * Passes each upstream PlaybackState downstream after logging it beside the stored state. A
 * post-item Prepare state is replaced by a rewritten Success.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateMap24Collector<T>(
    private val collector: FlowCollector<PlaybackState>,
    private val model: WTvPlaybackViewModel,
    private val state: PlaybackState
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        var checkedState = value as PlaybackState
        model.logger.log("state: $state, checkedState: $checkedState")
        checkedState =
            when {
                // A Prepare whose video info marks postItem becomes the stored Success, with its
                // post position set to the resume position. The stored state must be a Success, or
                // the cast throws.
                checkedState is PlaybackState.Prepare && checkedState.videoInfoValue.postItem -> (state as PlaybackState.Success).copy(
                    post = state.postValue.copy(position = checkedState.videoInfoValue.resumePosition)
                )

                else -> checkedState
            }
        collector.emit(checkedState)
    }
}
