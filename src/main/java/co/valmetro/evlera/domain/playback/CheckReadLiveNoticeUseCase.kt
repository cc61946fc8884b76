/*
 * Reports whether a live notice label exists for a video, locale and update time, on the IO
 * dispatcher. It asks the repository for the label and returns true when that label is not empty.
 */
package co.valmetro.evlera.domain.playback

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.data.repository.LivePlayRepository

class CheckReadLiveNoticeUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val repository: LivePlayRepository,
    val logger: Logger,
) : UseCase<ReadLiveNoticeParams, Boolean>(dispatcher, logger) {
    /**
     * Only videoId, locale and updatedAt go to the lookup, so the label field of the parameters
     * has no effect on the answer.
     */
    override suspend fun execute(parameters: ReadLiveNoticeParams) =
        repository.getLiveNoticeLabel(parameters.videoId, parameters.locale, parameters.updatedAt).isNotEmpty()
}
