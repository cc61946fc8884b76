/*
 * Asks the billing manager to verify a purchase with the current account's access token, but only
 * after billing is connected or ready. It returns true only when that verification yields exactly
 * true.
 */
package co.valmetro.evlera.domain.billing

import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.BillingManager
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject

class CheckFailedPurchaseUseCase @Inject constructor(
    private val billingManager: BillingManager,
    private val authManager: AccountManager,
    private val logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher, logger) {

    override suspend fun execute(parameters: Unit): Boolean {
        // This precondition throws IllegalArgumentException unless billing is connected or reports
        // ready; a null isReady counts as not ready.
        require(billingManager.isConnected() || billingManager.isReady() == true)

        // The comparison with true turns a false or null verification result into false.
        return authManager.accessToken
            .let { accessToken ->
                billingManager.verifyPurchase(
                    accessToken,
                    "",
                ) == true
            }
    }
}
