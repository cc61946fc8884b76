/*
 * Exposes an upstream Result flow as a flow of plain lists by wrapping each caller's collector in
 * a new PinnedCommunitiesCollector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that unwraps `Result<List<Long>>` and emits pinned communities. */
internal class PinnedCommunitiesFlow(
    private val upstream: Flow<Result<List<Long>>>,
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        // Nothing is cached here, so each collect call collects the upstream again.
        upstream.collect(PinnedCommunitiesCollector(downstream = collector))
    }
}
