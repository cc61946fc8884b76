/*
 * Exposes the repository's joined-community stream as a use case that takes no input. Each emitted
 * WResponse of Community is wrapped so callers get it through the FlowUseCase contract, with the
 * injected IO dispatcher handed to that base class.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Unit is the parameter type, so callers pass Unit; the dispatcher is only forwarded to the base
 * class.
 */
class GetJoinedCommunitiesUseCase @Inject constructor(
    val repository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, WResponse<Community>>(dispatcher) {

    /**
     * Exceptions thrown by the repository flow are not caught here, since map only transforms
     * values that are emitted.
     */
    override fun execute(parameters: Unit): Flow<Result<WResponse<Community>>> {
        // Every response from the repository is passed on as a successful result.
        return repository.getJoinedCommunities().map { Result.Success(it) }
    }
}
