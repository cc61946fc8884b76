/*
 * Applies the caller's Boolean as the auto-renew setting for the signed-in account, after
 * confirming billing is ready, using the account's access token as the user key.
 */
package co.valmetro.evlera.domain.billing

import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.BillingManager
import co.valmetro.evlera.base.android.usecase.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher

class RecoveryPurchasedUseCase @Inject constructor(
    private val billingManager: BillingManager,
    private val authManager: AccountManager,
    private val logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, Unit>(dispatcher, logger){

    override suspend fun execute(parameters: Boolean) {
        // Make sure the billing service is ready before recovering purchases
        if (!billingManager.isConnected) {
            // require throws when isReady is not true, so the access token is never fetched for an
            // unready billing service.
            require(billingManager.isReady() == true)
        }

        val accessToken = authManager.getAccessToken()

        // The access token takes the user-key position that InAppPurchaseUseCase fills with
        // purchaseUserKey.
        billingManager.setAutoRenew(accessToken, parameters)
    }
}
