/*
 * Supplies the paged post feed by handing the fan letter parameters to the post repository and
 * returning its PagingData flow as is.
 */
package co.valmetro.evlera.domain.post

import androidx.paging.PagingData
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.repository.CommunityFanLetterParameters
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class PostFeedPagingUseCase @Inject constructor(
    private val repository: PostRepository2,
) {
    fun getFeedPosts(parameters: CommunityFanLetterParameters): Flow<PagingData<Post>> =
        repository.getPosts(parameters)
}
