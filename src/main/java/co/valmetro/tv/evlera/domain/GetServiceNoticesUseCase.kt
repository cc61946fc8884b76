/*
 * Exposes the notice repository's stream as a use case that takes no input. Each value from
 * getNotices passes through unchanged inside Result.Success, and the IO dispatcher is handed to
 * the FlowUseCase base.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetServiceNoticesUseCase @Inject constructor(
    private val repository: WTvNoticeRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): FlowUseCase<Unit, WResponse<Notice>>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<WResponse<Notice>>> {
        // Only Success values are built here, so this mapping adds no error case of its own.
        return repository.getNotices().map {
            Result.Success(it)
        }
    }
}
