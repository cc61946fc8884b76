/*
 * Runs one Retrofit call on the IO dispatcher in a bounded retry loop, then sends the outcome to a
 * flow collector as one Result. The loop keeps the first response it gets and retries only 429
 * responses and IOExceptions, each after a delay; other exceptions end it. In onSuccess, a kept
 * response becomes Success or Error, and in onFailure any thrown failure is mapped by
 * ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal class RequestPurchasedProductFlowBlock(
    private val call: Call<WResponse<PurchasedProduct>>,
    private val maxRetries: Int
) {
    /**
     * Each invocation makes one emit call, from either the onSuccess branch or the onFailure
     * branch.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Result<WResponse<PurchasedProduct>>>
    ) = kotlin.runCatching {
        withContext(Dispatchers.IO) {
            val retryDelayBase = 100L
            // maxRetries counts attempts, not extra retries: with 3, the call runs at most three
            // times; with 0, the body never runs and the throw at the end is reached.
            repeat(maxRetries) { retryCount ->
                var requestDelayBase = retryCount * retryCount * retryDelayBase
                return@repeat try {
                    // An executed call cannot be executed again, so a clone is used
                    val response: Response<WResponse<PurchasedProduct>> = if (call.isExecuted) {
                        call.clone()
                    } else {
                        call
                    }.execute()
                    // A 429 on the last attempt is not thrown, so it is returned and later turned
                    // into an Error through toApiException.
                    if (response.code() == 429 && retryCount < maxRetries - 1) throw HttpException(response)
                    // Otherwise the first response ends the loop, whatever its status code.
                    return@withContext response
                } catch (e: Exception) {
                    // Timeouts are only logged here; all three kinds are IOExceptions, so the when
                    // below retries them like any other IO failure.
                    val isTimeout =
                        (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && e is java.nio.channels.InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains("timeout", true) == true) ||
                        e is SocketTimeoutException
                    if (isTimeout) {
                        ResponseValidator.logTimeout(
                            call.request().url.toUri().toString(),
                            e
                        )
                    }
                    // On the last attempt every exception is rethrown, so runCatching ends in
                    // onFailure instead of reaching the IllegalStateException.
                    if (retryCount == maxRetries - 1) {
                        throw e
                    }
                    when (e) {
                        is HttpException -> {
                            if (e.code() != 429) {
                                throw e
                            }
                            e.response()?.headers()?.get("Retry-After")?.let { retryAfter ->
                                if (retryAfter.isNotEmpty()) {
                                    // Retry-After is read as whole seconds, and a non-numeric
                                    // value keeps the quadratic delay. Example: "2" gives 2 × 1000
                                    // + 10 = 2010 ms, while "0" gives 10, which is raised to the
                                    // 100 ms floor.
                                    retryAfter.toLongOrNull()?.let { retryAfterN ->
                                        requestDelayBase = (retryAfterN * 1000 + 5 + 5).coerceAtLeast(retryDelayBase)
                                    }
                                }
                            }
                        }

                        is IOException -> {
                            // continue
                        }

                        else -> {
                            // Exceptions that are neither HTTP nor IO end the loop at once, with
                            // no retry.
                            throw e
                        }
                    }
                    // Waits retryCount² × 100 ms unless Retry-After replaced it: a failure at
                    // index 0 retries immediately, and one at index 2 waits 400 ms.
                    delay(requestDelayBase)
                }
            }
            // Reached only when maxRetries is zero or negative, since with a positive count every
            // path returns or throws inside the loop.
            throw IllegalStateException("Unknown exception from executeWithRetry")
        }
    }.onSuccess { response ->
        collector.emit(
            try {
                if (response.isSuccessful) {
                    if (response.isSuccessful) {
                        // The second argument is true when OkHttp produced the response without a
                        // network exchange, for example from its cache. A null body makes the !!
                        // throw, and the catch below turns that into an Error.
                        Result.Success(
                            data = response.body()!!,
                            response.raw().networkResponse == null
                        )
                    } else {
                        throw retrofit2.HttpException(response)
                    }
                } else {
                    // Non-2xx responses, including a final 429, are converted by ResponseValidator
                    // rather than thrown.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        )
    }.onFailure { throwable ->
        collector.emit(
            Result.Error(ResponseValidator.mapNetworkError(throwable))
        )
    }
}
