/*
 * Forwards each upstream PlayerSource except the empty one, which is dropped silently.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.player.source.PlayerSource
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyPlayerSourceCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This compares by identity with whatever Factory.empty() returns, so an equal but
        // distinct source still passes.
        if ((value as PlayerSource) !== PlayerSource.Factory.empty()) {
            downstream.emit(value)
        }
    }
}
