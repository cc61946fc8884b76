/*
 * Streams the Member that the repository's getMemberMe yields for a given community id, wrapping
 * each emission in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityMeUseCase @Inject constructor(
    private val wTvCommunityRepository: WTvCommunityRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, Member>(dispatcher) {

    override fun execute(param: Long): Flow<Result<Member>> {
        // Each repository emission becomes its own Result.Success, so repeated emissions for the
        // same id reach the caller as repeated successes; no failure Result is built here.
        return wTvCommunityRepository.getMemberMe(param).map {
            Result.Success(it)
        }
    }
}
