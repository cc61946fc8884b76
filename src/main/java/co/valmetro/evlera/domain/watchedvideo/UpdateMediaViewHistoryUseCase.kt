/*
 * Saves a batch of media view history entries through LivePlayRepository and then has the
 * repository prune older history, as one UseCase step on the IO-annotated dispatcher.
 */
package co.valmetro.evlera.domain.watchedvideo

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.model.community.media.History
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.data.repository.LivePlayRepository

class UpdateMediaViewHistoryUseCase @Inject constructor(
    private val repo: LivePlayRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val logger: Logger
) : UseCase<List<History>, Unit>(dispatcher, logger) {

    override suspend fun execute(parameters: List<History>) {
        // Runs in sequence, so if updateMediaViewHistory throws, deleteOlderViewHistory is never reached.
        repo.updateMediaViewHistory(parameters)
        // This call takes no arguments, so which history counts as older is decided inside the
        // repository.
        repo.deleteOlderViewHistory()
    }
}
