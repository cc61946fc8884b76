/*
 * Publishes the purchase repository's recent products as a flow of Result values and takes no
 * input. The injected IO dispatcher goes only to the FlowUseCase constructor.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvPurchaseRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetRecentProductsUseCase @Inject constructor(
  private val repository: WTvPurchaseRepository,
  @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<Product>>(dispatcher) {
  override fun execute(parameters: Unit): Flow<Result<List<Product>>> {
    // Every emitted product list, an empty one included, becomes Result.Success. Nothing here
    // emits a failure Result.
    return repository.getRecentProducts().map{ Result.Success(it) }
  }
}
