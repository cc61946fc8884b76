/*
 * Turns each notice the repository emits for a notice id into a successful Result, and offers it
 * both as a direct call and through the FlowUseCase execute contract.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
class GetNoticeUseCase @Inject constructor(
    private val repository: WTvNoticeRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, Notice>(dispatcher) {
    fun loadNotice(noticeId: Long): Flow<Result<Notice>> {
        // Each emission maps one-to-one to Result.Success; this map adds no error case of its own.
        return repository.getNotice(noticeId).map { Result.Success(it) }
    }

    /**
     * Delegates to loadNotice, so the Long parameter is the notice id.
     */
    override fun execute(parameters: Long): Flow<Result<Notice>> {
        return loadNotice(parameters)
    }
}
