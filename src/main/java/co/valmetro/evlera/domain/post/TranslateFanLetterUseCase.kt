/*
 * Asks the post repository to translate one fan letter post into the given language code and
 * returns its flow of posts.
 */
package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.repository.PostRepository2
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class TranslateFanLetterUseCase @Inject constructor(
    private val repository: PostRepository2,
) {
    fun translateFanLetter(postId: String, languageCode: String): Flow<Post> =
        repository.translateFanLetter(postId, languageCode)
}
