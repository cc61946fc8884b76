/*
 * Turns the repository's stream of recent media posts into a flow of Result values and takes no
 * input. The IO-qualified dispatcher is passed straight to the FlowUseCase base class.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetRecentMediaPostsUseCase @Inject constructor(
  private val repository: WTvMediaRepository,
  @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<Post>>(dispatcher) {
  override fun execute(parameters: Unit): Flow<Result<List<Post>>> {
    // Each list the repository emits is wrapped in Result.Success, so this mapping adds no error
    // case of its own.
    return repository.getRecentMediaPosts().map { Result.Success(it) }
  }
}
