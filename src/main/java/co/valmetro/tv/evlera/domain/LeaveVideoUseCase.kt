/*
 * Reports that a video is being left, mirroring the join use case and passing dispatcher and
 * logger to the UseCase base.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.data.repository.LivePlayRepository
import co.valmetro.evlera.base.android.util.Logger
class LeaveVideoUseCase @Inject constructor(
    private val repository: LivePlayRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val logger: Logger
) : UseCase<VideoWatchBody, Unit>(
    coroutineDispatcher = dispatcher,
    logger = logger
) {

    override suspend fun execute(parameters: VideoWatchBody) {
        repository.sendLeave(parameters)
    }

}
