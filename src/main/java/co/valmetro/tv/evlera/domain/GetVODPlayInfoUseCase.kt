/*
 * Turns a Long identifier into a flow of VOD play info by calling the live-play repository and
 * wrapping each emission in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.data.repository.LivePlayRepository
/**
 * The injected IO dispatcher is handed straight to the FlowUseCase base constructor rather than
 * kept as a field.
 */
class GetVODPlayInfoUseCase @Inject constructor(
  private val repository: LivePlayRepository,
  @IoDispatcher
  dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, VodPlayInfo>(dispatcher) {

  override fun execute(parameters: Long): Flow<Result<VodPlayInfo>> {
    return repository.requestPlayInfo(parameters).map { Result.Success(it) }
  }

}
