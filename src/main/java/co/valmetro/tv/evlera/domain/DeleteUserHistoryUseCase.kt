/*
 * Deletes media watch history by passing the delete request unchanged to the media repository.
 * Each value the resulting flow emits is wrapped as a success result.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.media.request.MediaHistoryDelete
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.CommunityMediaRepository
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class DeleteUserHistoryUseCase @Inject constructor(
    private val mediaRepository: CommunityMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<MediaHistoryDelete, Unit>(dispatcher) {

    /**
     * The request model itself is the use case parameter, so callers build MediaHistoryDelete
     * directly.
     */
    override fun execute(parameters: MediaHistoryDelete): Flow<Result<Unit>> {
        // Failures are not converted here, and every emitted item becomes Success.
        return mediaRepository.deleteMediaHistory(parameters)
            .map { co.valmetro.evlera.base.model.response.Result.Success(it) }
    }
}
