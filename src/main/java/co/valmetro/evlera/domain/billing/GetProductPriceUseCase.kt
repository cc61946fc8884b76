/*
 * Resolves a string for a store item through the billing manager, but only after billing is
 * connected or ready. Subscriptions get the value from fetchOrderId and other items get the price
 * from queryPrice. The item id and subscription flag are logged at debug level first.
 */
package co.valmetro.evlera.domain.billing

import co.valmetro.evlera.base.android.manager.BillingManager
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject

class GetProductPriceUseCase @Inject constructor(
    private val billingManager: BillingManager,
    private val logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<ProductPriceParameters, String>(dispatcher, logger) {

    override suspend fun execute(parameters: ProductPriceParameters): String {
        // This throws IllegalArgumentException unless billing is connected or ready; a null
        // isReady counts as not ready.
        require(billingManager.isConnected() || billingManager.isReady() == true)

        return parameters.run {
            storeItemId
                .also { logger.debug("itemId: $it, subscription: $subscription") }
                .let { itemId ->
                    if (subscription) {
                        billingManager.fetchOrderId(itemId)
                    } else {
                        billingManager.queryPrice(itemId)
                    }
                }
        }
    }
}
