package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps each result and emits its value downstream, throwing on errors.
 */
internal class ArtistMemberMapCollector(private val downstream: FlowCollector<List<ArtistMember>>) : FlowCollector<Result<List<ArtistMember>>> {
    /**
     * An error result throws here, so nothing further is emitted and the exception reaches whoever
     * collects the mapped flow.
     */
    override suspend fun emit(value: Result<List<ArtistMember>>) {
        downstream.emit(value.getOrThrow())
    }
}
