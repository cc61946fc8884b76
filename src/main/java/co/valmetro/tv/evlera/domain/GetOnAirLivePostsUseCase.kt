/*
 * Streams the repository's on-air live posts, wrapping every emitted list as a successful Result
 * under the FlowUseCase contract, which takes no input here.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
class GetOnAirLivePostsUseCase @Inject constructor(
    private val repository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<Post>>(dispatcher) {
    /**
     * The Unit parameter is ignored; each list the repository emits, an empty one included,
     * becomes one Result.Success.
     */
    override fun execute(parameters: Unit): Flow<Result<List<Post>>> {
        return repository.getOnAirLivePosts().map { Result.Success(it) }
    }
}
