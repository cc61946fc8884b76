/*
 * Exposes, for one community id, a flow of paged posts from the repository's TV live request, with
 * each emitted PagingData wrapped as a success result. execute is the FlowUseCase entry point and
 * only forwards its Long parameter to getPostsPagingFlow, so callers can use either method to get
 * the same flow. The injected IO dispatcher is passed to the FlowUseCase base.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.CommunityLiveRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * **커뮤니티 > 라이브 탭** 게시글 목록 조회
 */
class GetCommunityLiveTabPostsPagingDataUseCase @Inject constructor(
    private val repository: CommunityLiveRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, PagingData<Post>>(dispatcher) {

    /**
     * @param communityId 커뮤니티 아이디
     */
    fun getPostsPagingFlow(communityId: Long): Flow<Result<PagingData<Post>>> {
        // Every emission becomes Success, and nothing here produces a failure result, so an error
        // thrown by the repository flow is not turned into a Result at this step.
        return repository.requestPagingLivePostMoreForTv(communityId).map { Result.Success(it) }
    }

    override fun execute(parameters: Long): Flow<Result<PagingData<Post>>> {
        return getPostsPagingFlow(parameters)
    }
}
