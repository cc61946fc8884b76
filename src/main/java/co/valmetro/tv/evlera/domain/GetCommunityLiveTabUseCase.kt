/*
 * Exposes one community's live posts as a flow of Result, wrapping each CommunityLiveModel the
 * repository emits in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.CommunityLiveRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityLiveTabUseCase @Inject constructor(
    private val communityLiveRepository: CommunityLiveRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, CommunityLiveModel>(dispatcher) {

    override fun execute(param: Long): Flow<Result<CommunityLiveModel>> {
        // The Long parameter is passed as the community id; this mapping never yields a failure,
        // so upstream errors are left to FlowUseCase or the collector.
        return communityLiveRepository.requestLivePosts(communityId = param).map {
            Result.Success(it)
        }
    }
}
