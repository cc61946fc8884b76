/*
 * Places an order paid with Jelly and then polls the order status until it settles or the poll
 * budget runs out. `execute` optionally validates the order, submits it, and polls using the
 * returned transaction id. Every API call goes through `executeToResult`, which runs
 * `executeWithRetry` on the IO dispatcher and turns the response or its exception into an
 * `ApiResult`. Any error result is rethrown by `getOrThrow`, which ends `execute` early.
 */
package co.valmetro.evlera.domain.jelly

import android.os.Build
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.purchase.JellyOrderStatus
import co.valmetro.evlera.base.model.response.Result as ApiResult
import co.valmetro.evlera.base.di.IoDispatcher
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Jelly로 상품 주문/결제 + 결과 polling까지 처리한다.
 */
class OrderProductByJellyUseCase @Inject constructor(
    private val purchaseApi: PurchaseApi,
    logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<OrderParameters, Boolean>(dispatcher, logger) {

    override suspend fun execute(params: OrderParameters): Boolean {
        val body = params.toJellyBody()
        // Validation runs only when the parameters ask for it; a failing check throws before any
        // order is submitted.
        if (params.orderValidationRequired) {
            purchaseApi.checkOrderJelly(body).executeToResult().getOrThrow()
        }
        val result = purchaseApi.orderProductJelly(body).executeToResult().getOrThrow()
        // Polls up to 20 times with a 1000 ms wait before each poll, so the wait is at least 20 s
        // when no final status appears.
        repeat(ORDER_STATUS_RETRY_COUNT) {
            delay(ORDER_STATUS_DELAY)
            val status = purchaseApi.getOrderStatus(result.transactionId).executeToResult().getOrThrow().status
            when (status) {
                // COMPLETE gives true, while FAIL and NOT_EXIST give false; any other status
                // continues to the next poll.
                JellyOrderStatus.OrderStatus.COMPLETE -> return true
                JellyOrderStatus.OrderStatus.FAIL,
                JellyOrderStatus.OrderStatus.NOT_EXIST -> return false
                else -> Unit
            }
        }
        // Reached when none of the 20 polls returned a final status.
        return false
    }

    // Runs the call on the IO dispatcher and wraps the response or the failure into an ApiResult.
    private suspend inline fun <reified T : Any> Call<T>.executeToResult(): ApiResult<T> {
        // Exceptions thrown by `executeWithRetry` land here and are turned into an error by
        // `mapNetworkError` at the end.
        val outcome = runCatching {
            val response = withContext(Dispatchers.IO) { executeWithRetry(RETRY_MAX_ATTEMPTS, RETRY_DELAY_MILLIS) }
            // Failures while building the result, such as a null body, become a plain `Error`
            // without network mapping.
            val apiResult: ApiResult<T> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val data: T = if (T::class == Unit::class) Unit as T else response.body()!!
                    // The flag is true when OkHttp reports no network response, as happens for a
                    // cache hit.
                    ApiResult.Success(data, response.raw().networkResponse == null)
                } else {
                    ApiResult.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                ApiResult.Error(e)
            }
            apiResult
        }
        val error = outcome.exceptionOrNull()
        return if (error != null) ApiResult.Error(ResponseValidator.mapNetworkError(error)) else outcome.getOrThrow()
    }

    // Retries on IOException or HTTP 429 with a quadratic backoff, honouring a Retry-After header.
    private suspend fun <T> Call<T>.executeWithRetry(maxAttempts: Int, delayMillis: Long): Response<T> {
        var attempt = 0
        while (attempt < maxAttempts) {
            // The backoff is attempt² × delayMillis, so attempts 0, 1 and 2 wait 0, 100 and 400
            // ms.
            var backoff = attempt * attempt * delayMillis
            try {
                // A Retrofit Call can execute only once, so repeat attempts run on a clone.
                val call = if (isExecuted) clone() else this
                val response = call.execute()
                // On the last attempt a 429 response is returned as it is and becomes an `Error`
                // through `toApiException`.
                if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                // Timeouts are logged whether or not a retry follows; the nio timeout type is
                // checked only from API 26.
                if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
                ) {
                    ResponseValidator.logTimeout(request().url.toUri().toString(), e)
                }
                if (attempt != maxAttempts - 1) {
                    // Only HTTP 429 and IOException are retried.
                    val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
                    if (shouldRetry) {
                        if (e is HttpException) {
                            val retryAfter = e.response()?.headers()?.get("Retry-After")
                            if (!retryAfter.isNullOrEmpty()) {
                                try {
                                    // Retry-After is read as seconds, in ms, and 10 is added to it.
                                    // The result is never below delayMillis, so "3" gives 3010.
                                    backoff = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                                } catch (_: NumberFormatException) {
                                }
                            }
                        }
                        delay(backoff)
                        attempt++
                        continue
                    }
                }
                // Non-retryable errors and any error on the last attempt propagate. With
                // RETRY_MAX_ATTEMPTS at 1, this covers every error.
                throw e
            }
        }
        // Reached only when `maxAttempts` is zero or below, because then the loop never runs.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }

    private companion object {
        const val ORDER_STATUS_RETRY_COUNT = 20
        const val ORDER_STATUS_DELAY = 1000L
        const val RETRY_MAX_ATTEMPTS = 1
        const val RETRY_DELAY_MILLIS = 100L
    }
}
