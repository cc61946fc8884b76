/*
 * Streams the TV home media model for one community. The id given to execute is handed through a
 * private helper to the repository's home query, and every emitted model is wrapped in
 * Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityTvHomeUseCase @Inject constructor(
    private val repository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, CommunityMediaModel>(dispatcher) {
    override fun execute(parameter: Long) = fetchCommunityMedia(parameter)

    /**
     * The id is not checked here, so any Long, including zero or a negative value, reaches the
     * repository as it is.
     */
    private fun fetchCommunityMedia(communityId: Long) =
        repository.getMediaTvHome(communityId).map {
            Result.Success(it)
        }
}
