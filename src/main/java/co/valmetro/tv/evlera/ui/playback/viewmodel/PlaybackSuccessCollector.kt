/*
 * Forwards only PlaybackState.Success values downstream and drops every other value, including
 * null.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSuccessCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This is a type check rather than a cast, so values of other types never throw here.
        if (value is PlaybackState.Success) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
