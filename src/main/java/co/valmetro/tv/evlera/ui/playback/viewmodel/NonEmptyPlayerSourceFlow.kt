/*
 * Wraps an upstream PlayerSource flow so that collecting it skips empty sources.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.player.source.PlayerSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyPlayerSourceFlow(
    private val upstream: Flow<PlayerSource>,
) : Flow<PlayerSource> {
    /**
     * Each collect call collects upstream again through a new filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<PlayerSource>) =
        upstream.collect(
            NonEmptyPlayerSourceCollector(collector)
        )
}
