/*
 * Looks up a community by its numeric id through the community repository and streams each result
 * as a success, handing the IO dispatcher to FlowUseCase.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class CheckJoinCommunityUseCase @Inject constructor(
    private val repository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, Community>(dispatcher) {
    override fun execute(parameters: Long): Flow<Result<Community>> {
        // The Long parameter is the community id; each Community emitted upstream becomes one
        // Result.Success, and this map produces no other Result variant.
        return repository.getCommunity(parameters, "communityId")
            .map { Result.Success(it) }
    }
}
