/*
 * Fetches one live status for a Long id from LivePlayRepository and wraps it in Result.Success for
 * the FlowUseCase base class.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.LiveStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.data.repository.LivePlayRepository
class GetLiveStatusInfoUseCase @Inject constructor(
    private val repository: LivePlayRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long, LiveStatus>(dispatcher) {

    /**
     * The flow is cold, so getLiveStatus runs only when a collector starts, once per collection,
     * and emits exactly one Success; anything it throws leaves the flow unwrapped.
     */
    override fun execute(parameters: Long): Flow<Result<LiveStatus>> = flow {
        val apiResponse = repository.getLiveStatus(parameters)
        emit(apiResponse)
    }.map { Result.Success(it) }
}
