/*
 * Loads communities from the community repository, limited and filtered by the fields of a
 * CommunitiesParameters value. It republishes each repository response as a success result through
 * the flow use-case base class, which is given the injected IO dispatcher.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunitiesUseCase @Inject constructor(
    private val communityRepository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<CommunitiesParameters, WResponse<Community>>(dispatcher) {

    override fun execute(parameters: CommunitiesParameters): Flow<Result<WResponse<Community>>> {
        // The limit and filter type are forwarded unchanged, and every WResponse emitted by the
        // repository is wrapped as one Result.Success.
        return communityRepository.getCommunities(
            limit = parameters.limit,
            filterType = parameters.filterType
        ).map { response ->
            Result.Success(data = response)
        }
    }
}
