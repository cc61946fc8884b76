/*
 * Turns a Long parameter into a stream of live play information. It asks LivePlayRepository for
 * that stream and wraps each LivePlayInfo in Result.Success, and the FlowUseCase base receives the
 * injected IO dispatcher.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.data.repository.LivePlayRepository
class GetLivePlayInfoUseCase @Inject constructor(
    val repository: LivePlayRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long, LivePlayInfo>(dispatcher) {

    /**
     * The Long is passed to requestLivePlayInfo unchanged, with no range or zero check here.
     */
    override fun execute(parameters: Long): Flow<Result<LivePlayInfo>> {
        // Every play info from the repository is passed on as a successful result.
        return repository.requestLivePlayInfo(parameters).map { Result.Success(it) }
    }
}
