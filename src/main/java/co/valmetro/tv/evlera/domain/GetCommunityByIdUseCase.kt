/*
 * Fetches a single community by its numeric id from the community repository as a flow. Every
 * emitted community is wrapped in a success result for the flow use-case base class.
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
class GetCommunityByIdUseCase @Inject constructor(
    private val communityRepository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, Community>(dispatcher) {

    override fun execute(parameters: Long): Flow<Result<Community>> {
        // The Long parameter is passed straight through as the community id, with no range check
        // made here.
        return communityRepository.getCommunity(communityId = parameters)
            .map { response ->
                Result.Success(data = response)
            }
    }
}
