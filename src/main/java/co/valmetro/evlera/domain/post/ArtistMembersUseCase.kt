package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import ly.a_2

class ArtistMembersUseCase @a_2 constructor(
    private val repository: PostRepository2,
) {
    /**
     * Adds no filtering or mapping; members arrive exactly as the repository emits them.
     */
    fun getArtistMembers(
        communityId: Long
    ): Flow<List<ArtistMember>> {
        return repository.getArtistMembers(communityId)
    }
}
