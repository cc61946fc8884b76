/*
 * Collecting this flow collects upstream once per call, with a new PlayInfoCollector bound to the
 * caller's collector and the view model.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlayInfo2
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the play info upstream through a PlayInfoCollector.
internal class PlayInfoFlow(
    private val upstream: Flow<Result<PlayInfo2>>,
    private val model: WTvPlaybackViewModel,
) : Flow<Result<PlayInfo2>> {
    /**
     * Runs in the caller's coroutine and suspends until upstream completes.
     */
    override suspend fun collect(collector: FlowCollector<Result<PlayInfo2>>) =
        upstream.collect(PlayInfoCollector(collector, model))
}
