/*
 * Narrows an untyped flow to PlaybackState.Success values by wrapping each collector in
 * PlaybackSuccessCollector.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSuccessFlow(
    private val upstream: Flow<Any?>,
) : Flow<PlaybackState.Success> {

    override suspend fun collect(collector: FlowCollector<PlaybackState.Success>) {
        upstream.collect(PlaybackSuccessCollector(collector))
    }
}
