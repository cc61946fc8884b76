/*
 * Loads a community's live-tab posts for TV as a plain flow rather than paged data. Each
 * repository emission is converted into CommunityMediaPosts tagged LIVE_POST and wrapped as a
 * success result. The parameters object supplies the community id and the limit, and the IO
 * dispatcher goes to the FlowUseCase base.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.CommunityLiveRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.toCommunityMediaPosts

class GetCommunityLiveTabPostsUseCase @Inject constructor(
    private val repository: CommunityLiveRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<CommunityLiveTabPostsParameters, CommunityMediaPosts>(dispatcher) {

    override fun execute(parameters: CommunityLiveTabPostsParameters): Flow<Result<CommunityMediaPosts>> {
        // The limit is handed to the repository as its page argument (the TV request ignores it).
        return repository.requestLiveTabPostForTv(
            communityId = parameters.communityId,
            page = parameters.limit,
        ).map {
            // LIVE_POST is fixed here, so the mapped result is labelled as live-tab content
            // whatever the response holds. A mapping error is not caught at this step.
            Result.Success(
                it.toCommunityMediaPosts(type = CommunityMediaPostsType.LIVE_POST)
            )
        }
    }
}
