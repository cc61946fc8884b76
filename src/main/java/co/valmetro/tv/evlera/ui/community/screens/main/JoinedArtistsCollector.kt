/*
 * Adapts a stream of fetch results, each paired with an optional community, into pairs of the
 * fetched community list and that community, and hands them to the wrapped downstream collector.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

class JoinedArtistsCollector(
    private val downstream: FlowCollector<Pair<List<Community>, Community>>
) : FlowCollector<Pair<Result<WResponse<Community>>, Community?>> {
    override suspend fun emit(value: Pair<Result<WResponse<Community>>, Community?>) {
        val result = value.first
        // A missing community aborts the flow.
        val joinedArtists = value.second ?: throw Throwable()
        // The data field of the unwrapped response supplies the List<Community> half of the
        // emitted pair.
        val allArtists = result.getOrThrow().data
        downstream.emit(value = allArtists to joinedArtists)
    }
}
