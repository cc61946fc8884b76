/*
 * Streams reserved live posts from the community repository as Result values and needs no
 * parameters. The dispatcher qualified with IoDispatcher is handed to the FlowUseCase base class.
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
class GetReservedLivePostsUseCase @Inject constructor(
  private val repository: WTvCommunityRepository,
  @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<Post>>(dispatcher) {
  override fun execute(parameters: Unit): Flow<Result<List<Post>>> {
    // Each post list from the repository flow is wrapped unchanged in Result.Success. This mapping
    // never produces another Result case.
    return repository.getReservedLivePosts().map { Result.Success(it) }
  }
}
