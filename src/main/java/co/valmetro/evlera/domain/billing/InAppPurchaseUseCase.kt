/*
 * Runs a one-time in-app purchase for a product. The server check comes first, then billing
 * readiness. An existing purchase only gets auto-renew turned on; otherwise the purchase flow is
 * launched, its price is logged, and the purchase is consumed. All steps run in order inside
 * execute, so a failed check throws before any billing flow opens.
 */
package co.valmetro.evlera.domain.billing

import co.valmetro.evlera.base.android.manager.BillingManager
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.api.extensions.executeToResult
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.purchase.PurchaseBody
import inject.InjectConstructor
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher as DispatcherQualifier

class InAppPurchaseUseCase @InjectConstructor constructor(
    private val billingManager: BillingManager,
    private val purchaseApi: PurchaseApi,
    private val logger: Logger,
    @DispatcherQualifier dispatcher: CoroutineDispatcher,
) : UseCase<InAppPurchaseParameters, Unit>(dispatcher, logger) {

    override suspend fun execute(parameters: InAppPurchaseParameters) {
        val userKey = parameters.purchaseUserKey
        val itemId = parameters.purchaseStoreItemId
        val productId = parameters.purchaseProductId
        val activity = parameters.hostActivity
        val pointId = parameters.pointIdValue

        // getOrThrow turns a failed server check into an exception, ending the purchase before
        // billing is touched.
        purchaseApi.checkPurchases(productId, PurchaseBody(itemId))
            .executeToResult()
            .getOrThrow()

        // Make sure the billing service is ready before purchasing
        if (!billingManager.isConnected) {
            // require throws IllegalArgumentException when isReady returns false, so no purchase
            // is launched on an unready client.
            require(billingManager.isReady())
        }

        // When verifyPurchase reports the item as already bought for this user key, only
        // auto-renew is enabled and no new flow starts.
        if (billingManager.verifyPurchase(itemId, userKey)) {
            billingManager.setAutoRenew(userKey, true)
            return
        }

        val launchResponse = billingManager.launchPurchase(
            activity,
            itemId,
            pointId,
            productId,
            userKey
        )

        val productDetails = launchResponse.first
        // A null purchase throws IllegalStateException here, before anything is logged or
        // consumed.
        val purchase = checkNotNull(launchResponse.second)
        val price = productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L

        // priceAmountMicros counts millionths, so 4990000 divides to 4.99 and logs "4.99"; missing
        // details log "0.0".
        logger.logPurchase(BigDecimal(price).divide(BigDecimal(1_000_000)).toDouble().toString())

        // Without product details the purchase is left unconsumed.
        if (productDetails != null) {
            billingManager.consumePurchase(
                userKey,
                itemId,
                productId,
                pointId,
                productDetails,
                purchase
            )
        }
    }
}
