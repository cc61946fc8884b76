/*
 * Follows the same flow pattern as the other notice use case but is backed by WTvNoticeRepository.
 * The Long argument is passed to getCommunityNotices, and each emitted response becomes Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityNoticesUseCase @Inject constructor(
    private val repository: WTvNoticeRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, WResponse<Notice>>(dispatcher) {

    override fun execute(parameters: Long): Flow<Result<WResponse<Notice>>> {
        // This mapping never produces an error result.
        return repository.getCommunityNotices(parameters).map { Result.Success(it) }
    }
}
