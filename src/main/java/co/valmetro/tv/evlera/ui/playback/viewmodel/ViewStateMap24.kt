/*
 * Wraps an upstream flow so each value passes through ViewStateMap24Collector, which may rewrite
 * it using the view model and a fixed earlier state.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateMap24(
    private val flow: Flow<Any?>,
    private val model: WTvPlaybackViewModel,
    private val state: PlaybackState,
) : Flow<PlaybackState> {
    override suspend fun collect(collector: FlowCollector<PlaybackState>) {
        flow.collect(ViewStateMap24Collector(collector, model, state))
    }
}
