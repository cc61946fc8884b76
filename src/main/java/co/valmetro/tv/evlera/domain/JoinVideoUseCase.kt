/*
 * Reports that a video is being joined, using a UseCase that takes a VideoWatchBody and returns
 * Unit; the injected dispatcher and logger are handed to the base class constructor.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.data.repository.LivePlayRepository
import co.valmetro.evlera.base.android.util.Logger
class JoinVideoUseCase @Inject constructor(
    private val repository: LivePlayRepository,
    private val logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<VideoWatchBody, Unit>(
    coroutineDispatcher = dispatcher,
    logger = logger
) {

    override suspend fun execute(parameters: VideoWatchBody) {
        // Only this single repository call is made, and nothing is checked or returned.
        repository.sendJoin(parameters)
    }

}
