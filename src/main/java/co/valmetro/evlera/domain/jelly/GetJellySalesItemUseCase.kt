/*
 * Fetches jelly sales as a one-value Flow for the FlowUseCase base class. The flow runs one
 * Retrofit Call on the IO dispatcher through executeWithRetry, which retries only on IOException
 * or HTTP 429, waiting a quadratic or Retry-After delay. Transport failures are mapped by
 * ResponseValidator and end the flow; otherwise the Response becomes Result.Success or
 * Result.Error.
 */
package co.valmetro.evlera.domain.jelly

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.purchase.JellySales
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class GetJellySalesItemUseCase @Inject constructor(
    private val purchaseApi: PurchaseApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, WResponse<JellySales>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<WResponse<JellySales>>> {
        // The Call is built once per execute, not per collection; executeWithRetry clones it if it
        // has already run, because a Retrofit Call executes only once.
        val request = purchaseApi.getSalesJelly()
        return flow {
            val response = try {
                withContext(Dispatchers.IO) {
                    // With maxCallCount = 1, attempt 0 is also the last, so nothing is retried:
                    // any exception is rethrown and a 429 comes back as a normal response.
                    executeWithRetry(request, maxCallCount = 1, retryDelay = 100)
                }
            } catch (e: Throwable) {
                // Any exception thrown by the call is mapped here, and the flow ends without a
                // second emission.
                emit(Result.Error(ResponseValidator.mapNetworkError(e)))
                return@flow
            }

            val result = try {
                if (response.isSuccessful) {
                    // A null body throws here and is caught below as Result.Error; the second
                    // argument is true when OkHttp did not serve the response from its cache.
                    Result.Success(response.body()!!, response.raw().cacheResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            emit(result)
        }
    }

    private suspend fun executeWithRetry(
        call: Call<WResponse<JellySales>>,
        maxCallCount: Int,
        retryDelay: Long,
    ): Response<WResponse<JellySales>> {
        repeat(maxCallCount) { attempt ->
            val nextCallDelayMillis = attempt * attempt * retryDelay
            try {
                val requestCall = if (call.isExecuted) call.clone() else call
                val response = requestCall.execute()
                // A 429 is thrown only before the last attempt, so the catch block can schedule a
                // retry; on the last attempt it is returned and becomes an API error.
                if (response.code() == 429 && attempt < maxCallCount - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                val isTimeoutException =
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains(
                            "timeout",
                            ignoreCase = true
                        ) == true) || e is SocketTimeoutException
                if (isTimeoutException) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                val shouldRetry = when (e) {
                    is HttpException -> e.code() == 429
                    is IOException -> true
                    else -> false
                }
                if (attempt == maxCallCount - 1 || !shouldRetry) {
                    throw e
                }
                var delayMillis = nextCallDelayMillis
                // Use the server's Retry-After header for the next delay when present
                val httpException = e as? HttpException
                if (httpException != null) {
                    val headers = httpException.response()?.headers()
                    val retryAfter = headers?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        val retryAfterSecond = retryAfter.toLongOrNull()
                        if (retryAfterSecond != null) {
                            // A Retry-After of "3" gives 3010 ms, never less than retryDelay;
                            // non-numeric values such as HTTP dates fail toLongOrNull and keep the
                            // quadratic delay.
                            delayMillis = (retryAfterSecond * 1000 + 10).coerceAtLeast(retryDelay)
                        }
                    }
                }
                delay(delayMillis)
            }
        }
        // Reached only when maxCallCount is zero or less, since the last attempt always returns or
        // throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
