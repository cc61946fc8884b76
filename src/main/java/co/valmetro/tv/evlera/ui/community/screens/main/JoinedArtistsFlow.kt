/*
 * Wraps an upstream flow so that each collection passes its items through a
 * JoinedArtistsCollector, giving pairs of the community list and the joined community.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JoinedArtistsFlow(
    private val upstream: Flow<Pair<Result<WResponse<Community>>, Community?>>
) : Flow<Pair<List<Community>, Community>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<Community>, Community>>) {
        // A new collector is built on each collect call and holds only the downstream reference.
        upstream.collect(JoinedArtistsCollector(collector))
    }
}
