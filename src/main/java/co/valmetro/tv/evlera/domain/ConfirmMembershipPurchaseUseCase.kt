/*
 * Confirms a membership purchase for a community. It forwards the community id and membership code
 * to the community repository and wraps each emitted value in a success result.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ConfirmMembershipPurchaseUseCase @Inject constructor(
    private val communityRepository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<ConfirmMembershipPurchaseParameters, Unit>(dispatcher) {

    override fun execute(parameters: ConfirmMembershipPurchaseParameters): Flow<Result<Unit>> {
        return communityRepository.confirmMembershipPurchase(
            parameters.communityId,
            parameters.membershipCode
        ).map {
            // No error mapping happens in this method, so every item the repository flow emits
            // becomes Success.
            co.valmetro.evlera.base.model.response.Result.Success(it)
        }
    }
}
