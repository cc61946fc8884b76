/*
 * Wraps an upstream flow so that each value it emits is turned into a PlaybackState by
 * ViewStateMap22Collector, using the fixed video result.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.playback.WTvVideo

internal class ViewStateMap22(
    private val flow: Flow<Any?>,
    private val result: Result<WTvVideo>
) : Flow<PlaybackState> {
    override suspend fun collect(collector: FlowCollector<PlaybackState>) {
        flow.collect(ViewStateMap22Collector(collector, result))
    }
}
