/*
 * Passes a PlayerSource downstream only when its isPlayable is true, and drops the rest.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.player.source.PlayerSource
import kotlinx.coroutines.flow.FlowCollector

internal class PlayableSourceCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a non-null PlayerSource makes this cast throw instead of being
        // skipped.
        if ((value as PlayerSource).isPlayable) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
