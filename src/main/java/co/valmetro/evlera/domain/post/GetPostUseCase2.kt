/*
 * Fetches a single post by id through the post repository and returns its flow unchanged.
 */
package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetPostUseCase2 @Inject constructor(
    private val repository: PostRepository2,
) {
    /**
     * The fully qualified Result is the app's own response type, not kotlin.Result, so each
     * emission wraps the post in it.
     */
    fun getPost(postId: String): Flow<co.valmetro.evlera.base.model.response.Result<Post>> {
        return repository.getPost(
            postId = postId
        )
    }
}
