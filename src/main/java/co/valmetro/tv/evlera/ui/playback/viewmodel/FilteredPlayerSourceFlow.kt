/*
 * Wraps an upstream PlayerSource flow so each collection passes its values through a
 * FilteredPlayerSourceCollector around the caller's collector.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.player.source.PlayerSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredPlayerSourceFlow(
    private val upstream: Flow<PlayerSource>,
) : Flow<PlayerSource> {
    /**
     * Upstream is collected again on every collect call.
     */
    override suspend fun collect(collector: FlowCollector<PlayerSource>) =
        upstream.collect(
            FilteredPlayerSourceCollector(collector)
        )
}
