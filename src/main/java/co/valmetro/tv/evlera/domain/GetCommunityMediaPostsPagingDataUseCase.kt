/*
 * Delivers one community's media posts as a paged flow, wrapping each PagingData<Post> the
 * repository emits in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityMediaPostsPagingDataUseCase @Inject constructor(
    private val wTvMediaRepository: WTvMediaRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, PagingData<Post>>(dispatcher) {

    override fun execute(param: Long): Flow<Result<PagingData<Post>>> {
        // The PagingData is wrapped unchanged, so page loading and its load errors stay inside the
        // paging library rather than becoming a failure Result here.
        return wTvMediaRepository.getPagingMediaAll(communityId = param).map {
            Result.Success(it)
        }
    }
}
