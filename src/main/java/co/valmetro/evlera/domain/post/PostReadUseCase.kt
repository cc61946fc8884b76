/*
 * Counts a read of one post by calling the post API's read-count endpoint, running through the
 * UseCase base with the IO dispatcher and logger.
 */
package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.api.extensions.executeToResult
import co.valmetro.evlera.base.api.service.PostApi
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger

class PostReadUseCase @Inject constructor(
    private val postApi: PostApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger,
) : UseCase<String, Unit>(dispatcher, logger) {
    /**
     * getOrThrow turns a failed result into a thrown error out of execute, so the base class sees
     * it; success returns Unit.
     */
    override suspend fun execute(postId: String) {
        val call = postApi.addPostReadCount(postId = postId)
        call.executeToResult().getOrThrow()
    }
}
