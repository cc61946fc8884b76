/*
 * Forwards a community id to the post repository and returns its flow of artist member lists
 * without changing it.
 */
package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ArtistMembersUseCase @Inject constructor(
    private val repository: PostRepository2,
) {
    fun getArtistMembers(
        communityId: Long
    ): Flow<List<ArtistMember>> {
        return repository.getArtistMembers(communityId)
    }
}
