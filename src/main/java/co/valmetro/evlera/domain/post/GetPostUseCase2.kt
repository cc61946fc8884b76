package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import ly.a_2

class GetPostUseCase2 @a_2 constructor(
    private val repository: PostRepository2,
) {
    /**
     * Each emission is wrapped in a Result, so collectors must unwrap it before using the Post.
     */
    fun getPost(postId: String): Flow<co.valmetro.evlera.base.model.response.Result<Post>> {
        return repository.getPost(
            postId = postId
        )
    }
}
