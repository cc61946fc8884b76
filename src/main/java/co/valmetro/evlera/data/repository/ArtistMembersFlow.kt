package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of artist members which unwraps each [Result]
 * of the upstream flow to emit a list of [ArtistMember].
 */
internal class ArtistMembersFlow(
    private val upstream: Flow<Result<@JvmWildcard List<ArtistMember>>>
) : Flow<@JvmWildcard List<ArtistMember>> {

    override suspend fun collect(collector: FlowCollector<List<ArtistMember>>) {
        upstream.collect(
            ArtistMembersCollector(collector)
        )
    }
}
