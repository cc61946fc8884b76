/*
 * Streams the list of ended live posts. Execute takes no real input, asks the community repository
 * for ended live posts, and wraps each emitted list in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetEndedLivePostsUseCase @Inject constructor(
    private val repository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<Post>>(dispatcher) {
    /**
     * Callers pass Unit. An empty list still arrives as Success rather than as a separate empty
     * result.
     */
    override fun execute(parameters: Unit): Flow<Result<List<Post>>> =
        repository.getEndedLivePosts().map {
            Result.Success(it)
        }
}
