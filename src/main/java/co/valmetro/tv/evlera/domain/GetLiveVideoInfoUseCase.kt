/*
 * Exposes the repository's live play info stream for a Long id as a flow of Result, passing the
 * IO-qualified dispatcher to the FlowUseCase base class.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.data.repository.LivePlayRepository
class GetLiveVideoInfoUseCase @Inject constructor(
    private val repository: LivePlayRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long, LivePlayInfo>(dispatcher) {

    /**
     * Each value the repository flow emits becomes its own Success, so how many results arrive
     * follows that flow.
     */
    override fun execute(parameters: Long): Flow<Result<LivePlayInfo>> =
        repository.requestLivePlayInfo(parameters).map { Result.Success(it) }

}
