/*
 * Exposes a community's media history as a flow. The repository request's stream passes through,
 * and each emitted MediaHistory is wrapped in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.CommunityMediaRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
class GetUserHistoryUseCase @Inject constructor(
  private val repository: CommunityMediaRepository,
  @IoDispatcher
  dispatcher: CoroutineDispatcher
) : FlowUseCase<Long?, MediaHistory>(dispatcher) {

  /**
   * The nullable Long goes to the repository unchanged as communityId, and this method itself
   * never builds a failure Result.
   */
  override fun execute(parameters: Long?): Flow<Result<MediaHistory>> {
    return repository.requestMediaHistory(
      communityId = parameters
    ).map { Result.Success(it) }
  }

}
