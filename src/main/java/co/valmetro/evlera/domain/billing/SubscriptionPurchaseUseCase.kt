/*
 * Runs a subscription purchase in two phases: it first sends the store item id to the backend
 * purchase check, and then drives the billing manager. The backend call runs on the IO dispatcher.
 * Its response, or any failure, becomes a Result, and an error is thrown before any billing work
 * starts. Billing then needs the manager to be connected or ready. If the purchase already
 * verifies, only auto-renew is switched on; otherwise the subscription flow is launched and
 * acknowledged when it returns a token.
 */
package co.valmetro.evlera.domain.billing

import android.os.Build
import co.valmetro.evlera.base.android.manager.BillingManager
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.purchase.PurchaseBody
import co.valmetro.evlera.base.model.response.Result
import injection.InjectConstructor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher as DispatcherQualifier
import retrofit2.HttpException
import retrofit2.Response
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class SubscriptionPurchaseUseCase @InjectConstructor constructor(
    private val billingManager: BillingManager,
    private val purchaseApi: PurchaseApi,
    logger: Logger,
    @DispatcherQualifier dispatcher: CoroutineDispatcher,
) : UseCase<InAppPurchaseParameters, Unit>(dispatcher, logger) {

    override suspend fun execute(param: InAppPurchaseParameters) {
        // Destructuring takes only the first four components, so pointId is not used here.
        val (activity, productId, storeItemId, purchaseUserKey) = param

        val call = purchaseApi.checkPurchases(
            pointProductId = productId,
            purchaseBody = PurchaseBody(storeItemId),
        )
        runCatching {
            val response: Response<Unit> = withContext(Dispatchers.IO) {
                val maxAttempts = 1
                val delayMillis = 100L
                var attempt = 0
                while (attempt < maxAttempts) {
                    // The backoff grows with the square of the attempt: attempt 0 gives 0 ms, and
                    // attempt 2 would give 2·2·100 = 400 ms.
                    var delayTime = attempt * attempt * delayMillis
                    try {
                        // A Retrofit Call can be executed only once, so a call that already ran is
                        // cloned before it runs again.
                        val request = if (call.isExecuted) call.clone() else call
                        return@withContext request.execute()
                    } catch (e: Exception) {
                        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        ) {
                            // Timeouts are logged with the request URL, and the exception still
                            // goes through the checks below.
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        if (attempt != maxAttempts - 1) {
                            // Only rate-limited HTTP responses and I/O failures are retried
                            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
                            if (retryable) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // A numeric Retry-After value replaces the backoff
                                            // with that value plus 10, never less than 100. For
                                            // example, "5" gives 100 and "200" gives 210.
                                            delayTime = (retryAfter.toLong() + 10).coerceAtLeast(delayMillis)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(delayTime)
                                attempt++
                                continue
                            }
                        }
                        throw e
                    }
                }
                // This is reached only if the loop ends without returning a response or throwing.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            val result: Result<Unit> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // The second argument is true when the response did not come from the HTTP
                    // cache.
                    Result.Success(Unit, response.raw().cacheResponse == null)
                } else {
                    Result.Error<Unit>(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error<Unit>(e)
            }
            result
        }.getOrElse { Result.Error<Unit>(ResponseValidator.mapNetworkError(it)) }.getOrThrow()

        // require throws IllegalArgumentException when billing is neither connected nor ready.
        require(billingManager.isConnected() || billingManager.isReady())

        // An item that is already purchased is not bought again; only auto-renew is turned on.
        if (billingManager.verifyPurchase(storeItemId, purchaseUserKey)) {
            billingManager.setAutoRenew(purchaseUserKey, true)
            return
        }

        val (token, purchaseToken) = billingManager.launchSubscription(activity, storeItemId, productId, purchaseUserKey)
        // A missing purchase token throws IllegalStateException. A null token only skips the
        // acknowledgement.
        checkNotNull(purchaseToken)
        if (token != null) {
            billingManager.acknowledgeSubscription(purchaseUserKey, storeItemId, productId, token, purchaseToken)
        }
    }
}
