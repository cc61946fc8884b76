package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of artist member results to the unwrapped member lists.
 */
internal class ArtistMemberMapFlow(private val flow: Flow<Result<List<ArtistMember>>>) : Flow<List<ArtistMember>> {
    /**
     * Each collection subscribes to the upstream flow again, and an error result ends that
     * collection by throwing.
     */
    override suspend fun collect(collector: FlowCollector<List<ArtistMember>>) {
        flow.collect(ArtistMemberMapCollector(collector))
    }
}
