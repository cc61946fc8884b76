/*
 * Republishes the community notice responses from CommunityNoticeRepository as a flow of results
 * and hands the injected IO dispatcher to the FlowUseCase base.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.data.repository.CommunityNoticeRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityNoticeListUseCase @Inject constructor(
    private val repository: CommunityNoticeRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, WResponse<Notice>>(dispatcher) {

    /**
     * The Long parameter goes unchanged to the repository, and each emitted response is wrapped as
     * Success without looking at its contents.
     */
    override fun execute(parameters: Long): Flow<Result<WResponse<Notice>>> {
        return repository.requestCommunityNotices(parameters).map { result ->
            Result.Success(result)
        }
    }
}
