/*
 * Exposes the repository's paged stream of purchased products as a use case with no input, whose
 * flow emits each PagingData snapshot wrapped in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.PurchaseRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetMePurchaseProductUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, PagingData<PurchasedProduct>>(dispatcher) {

    /**
     * Calls getPagingPurchasedProduct with false as its only argument and maps every emitted
     * PagingData to Result.Success; the Unit parameter is ignored.
     */
    override fun execute(parameters: Unit): Flow<Result<PagingData<PurchasedProduct>>> =
        purchaseRepository.getPagingPurchasedProduct(false).map { Result.Success(it) }
}
