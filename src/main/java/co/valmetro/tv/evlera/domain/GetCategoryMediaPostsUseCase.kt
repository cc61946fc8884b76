/*
 * Exposes the repository's paged post list for one media category as a flow of results. Each
 * paging snapshot is turned into a success result for the shared flow use-case base class, which
 * receives the injected IO dispatcher.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCategoryMediaPostsUseCase @Inject constructor(
    private val mediaRepository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<MediaCategory, PagingData<Post>>(dispatcher) {

    /**
     * Each PagingData the repository emits becomes exactly one Result.Success, so this flow emits
     * as often as the repository's flow does.
     */
    override fun execute(parameters: MediaCategory): Flow<Result<PagingData<Post>>> {
        return mediaRepository.getPagingCategoryMediaList(parameters)
            .map { pagingData ->
                Result.Success(data = pagingData)
            }
    }
}
