/*
 * Records a view-history entry for a live notice through the repository, on the IO dispatcher, and
 * returns nothing.
 */
package co.valmetro.evlera.domain.playback

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.data.repository.LivePlayRepository

class ReadLiveNoticeUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val repository: LivePlayRepository,
    val logger: Logger,
) : UseCase<ReadLiveNoticeParams, Unit>(dispatcher, logger) {
    override suspend fun execute(parameters: ReadLiveNoticeParams) {
        // Unlike the check use case, this passes the label as well, including the empty default
        // when a caller sets none.
        repository.saveViewHistory(parameters.videoId, parameters.locale, parameters.updatedAt, parameters.label)
    }
}
