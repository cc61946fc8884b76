/*
 * Fetches the paid status for a Long id as a one-item flow of Result. The repository is called
 * only when the flow is collected, and its value is wrapped as a success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.media.VodStatus
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.LivePlayRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetPaidStatusUseCase @Inject constructor(
    private val repository: LivePlayRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long, VodStatus>(dispatcher) {

    override fun execute(parameters: Long): Flow<Result<VodStatus>> {
        return flow {
            // Only a success is ever emitted here; an exception from this call is not caught
            // inside this flow.
            emit(repository.getPaidVodStatus(parameters))
        }
            .map { VodStatus ->
                Result.Success(VodStatus)
            }
    }
}
