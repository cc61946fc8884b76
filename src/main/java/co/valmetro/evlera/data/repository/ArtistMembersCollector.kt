/*
 * Adapts a collector of plain member lists so it can collect Result-wrapped lists, forwarding the
 * unwrapped list from each Result downstream.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ArtistMembersCollector(
    private val downstream: FlowCollector<List<ArtistMember>>
) : FlowCollector<Result<@JvmWildcard List<ArtistMember>>> {

    override suspend fun emit(value: Result<List<ArtistMember>>) {
        downstream.emit(value.getOrThrow())
    }
}
