/*
 * Exposes the repository's paged stream of purchased digital codes as a use case with no input,
 * whose flow emits each PagingData snapshot wrapped in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.PurchaseRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetMePurchaseCouponUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, PagingData<PurchasedDigitalCode>>(dispatcher) {

    /**
     * The Unit parameter is ignored, and every PagingData that getPagingPurchasedCoupon emits is
     * mapped to Result.Success, so this method adds no error variant itself.
     */
    override fun execute(parameters: Unit): Flow<Result<PagingData<PurchasedDigitalCode>>> =
        purchaseRepository.getPagingPurchasedCoupon().map { Result.Success(it) }
}
