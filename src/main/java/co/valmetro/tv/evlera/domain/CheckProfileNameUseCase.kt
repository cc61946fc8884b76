/*
 * Checks a proposed profile name within a community by forwarding the community id and name body
 * to the repository, and turns each emission into a success; the IO dispatcher goes to
 * FlowUseCase.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class CheckProfileNameUseCase @Inject constructor(
    private val repository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<CheckProfileNameParameters, Unit>(dispatcher) {
    /**
     * The result carries only Unit, so a Result.Success here holds no data beyond the fact that
     * the repository flow emitted.
     */
    override fun execute(parameters: CheckProfileNameParameters): Flow<Result<Unit>> {
        return repository.checkProfileName(
            communityId = parameters.communityId,
            profileNameBody = parameters.profileNameBody,
        ).map { Result.Success(it) }
    }
}
