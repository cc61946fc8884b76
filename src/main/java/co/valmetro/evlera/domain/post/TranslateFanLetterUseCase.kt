package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import ly.a_2

class TranslateFanLetterUseCase @a_2 constructor(
    private val repository: PostRepository2,
) {
    /**
     * Emits a plain Post, not a Result; languageCode is forwarded unchecked to the repository.
     */
    fun translateFanLetter(postId: String, languageCode: String): Flow<Post> =
        repository.translateFanLetter(postId, languageCode)
}
