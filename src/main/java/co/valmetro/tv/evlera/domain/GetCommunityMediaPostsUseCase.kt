/*
 * Turns a community's media listing into a flow of results and passes the injected IO dispatcher
 * to the FlowUseCase base. execute takes the community id and limit from the parameter object and
 * asks WTvMediaRepository for the posts. It then wraps each emitted value as Success after mapping
 * it to the recent media section.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.toCommunityMediaPosts
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityMediaPostsUseCase @Inject constructor(
    private val repository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<CommunityMediaPostsParameter, CommunityMediaPosts>(dispatcher) {

    /**
     * Only Success values are built here, and the method does not catch upstream failures itself.
     */
    override fun execute(parameters: CommunityMediaPostsParameter): Flow<Result<CommunityMediaPosts>> {
        // Each post response is converted into the recent media section
        return repository.getMediaAll(communityId = parameters.communityId, limit = parameters.limit)
            .map { result -> Result.Success(result.toCommunityMediaPosts(CommunityMediaPostsType.RECENT_MEDIA)) }
    }
}
