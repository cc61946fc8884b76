/*
 * Supplies paged posts for the given parameters by passing them to the post repository's filtered
 * paging flow.
 */
package co.valmetro.evlera.domain.post

import androidx.paging.PagingData
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.repository.CommunityFanLetterFromMeParameters
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class PostPagingUseCase @Inject constructor(
    private val repository: PostRepository2,
) {
    /**
     * Unlike the feed use case, this calls getFilteredPosts rather than getPosts and takes the
     * FromMe parameter type.
     */
    fun getPagingPosts(
        parameters: CommunityFanLetterFromMeParameters,
    ): Flow<PagingData<Post>> =
        repository.getFilteredPosts(parameters)
}
