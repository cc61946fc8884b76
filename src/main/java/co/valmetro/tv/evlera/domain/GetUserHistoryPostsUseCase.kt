/*
 * Loads a user's history posts as a flow. The string parameter goes straight to the media
 * repository's getPosts, and each emitted list is wrapped in Result.Success with no filtering.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserHistoryPostsUseCase @Inject constructor(
    private val repository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): FlowUseCase<String, List<Post>>(dispatcher) {
    override fun execute(parameters: String): Flow<Result<List<Post>>> {
        // An empty list still arrives as a Success.
        return repository.getPosts(parameters).map {
            Result.Success(it)
        }
    }
}
