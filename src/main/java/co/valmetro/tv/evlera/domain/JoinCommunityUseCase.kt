/*
 * Joins a community. The parameters object is split into its community id and join body, both go
 * to the community repository, and each Unit emission is wrapped in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
class JoinCommunityUseCase @Inject constructor(
  private val repository: WTvCommunityRepository,
  @IoDispatcher
  dispatcher: CoroutineDispatcher
) : FlowUseCase<JoinCommunityParameters, Unit>(dispatcher) {

  /**
   * Success carries no data, only Unit, and this method never builds a failure Result itself.
   */
  override fun execute(parameters: JoinCommunityParameters): Flow<Result<Unit>> {
    return repository.joinCommunity(
      communityId = parameters.communityId,
      communityJoinBody = parameters.communityJoinBody
    ).map { Result.Success(it) }
  }

}
