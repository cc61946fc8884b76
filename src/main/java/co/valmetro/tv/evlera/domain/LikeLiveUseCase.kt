/*
 * Likes a video through VideoRepository, using a UseCase that takes a LikeBody and returns Unit,
 * with dispatcher and logger passed to the base.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.model.media.LikeBody
import co.valmetro.evlera.data.repository.VideoRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
class LikeLiveUseCase @Inject constructor(
    private val repository: VideoRepository,
    private val logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LikeBody, Unit>(
    coroutineDispatcher = dispatcher,
    logger = logger
) {

    override suspend fun execute(parameters: LikeBody) {
        // getOrThrow throws on a failed result, so a failed like surfaces from execute instead of
        // being silently dropped.
        repository.likeVideo(parameters).getOrThrow()
    }
}
