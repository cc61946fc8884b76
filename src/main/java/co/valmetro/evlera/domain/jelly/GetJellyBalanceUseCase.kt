/*
 * Fetches the jelly balance through PurchaseApi as a flow that emits one Result per collection.
 * execute creates the Retrofit call up front, and the flow body runs it synchronously on
 * Dispatchers.IO inside an attempt loop. The loop logs timeouts and may wait and retry on
 * IOException or HTTP 429. Anything thrown out of the loop becomes an Error through
 * ResponseValidator.mapNetworkError. Otherwise the Response becomes a Success carrying its body,
 * or an Error built by ResponseValidator.toApiException.
 */
package co.valmetro.evlera.domain.jelly

import android.os.Build
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.purchase.JellyBalanceResponse
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.HttpException
import retrofit2.Response
/**
 * The injected dispatcher is only passed to FlowUseCase; the request itself switches to
 * Dispatchers.IO explicitly.
 */
class GetJellyBalanceUseCase @Inject constructor(
    private val purchaseApi: PurchaseApi,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, JellyBalanceResponse>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<JellyBalanceResponse>> {
        // The call is built once per execute, not per collection, so each collection after the
        // first runs a clone of it.
        val call = purchaseApi.getJellyBalance()
        // The attempt with index maxAttempts - 1 is never retried, so this value caps how many
        // times the request is sent.
        val maxAttempts = 1
        val baseDelay = 100L
        return flow {
            val response: Response<JellyBalanceResponse> = try {
                withContext(Dispatchers.IO) {
                    var attempt = 0
                    while (attempt < maxAttempts) {
                        // Quadratic backoff: attempt^2 * baseDelay
                        var delayMillis = attempt * attempt * baseDelay
                        try {
                            // An already executed call cannot be executed again, so use a fresh copy.
                            val attemptCall = if (call.isExecuted) call.clone() else call
                            // Returning from withContext leaves the loop with the Response;
                            // non-2xx statuses come back here as a Response rather than an
                            // exception.
                            return@withContext attemptCall.execute()
                        } catch (e: Exception) {
                            // InterruptedByTimeoutException is only checked on API 26 and above.
                            val isTimeout =
                                (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                    (e is InterruptedIOException &&
                                        e.message?.contains("timeout", ignoreCase = true) == true) ||
                                    e is SocketTimeoutException
                            if (isTimeout) {
                                // Logging has no effect on whether the attempt is retried.
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            if (attempt != maxAttempts - 1) {
                                // HTTP errors are retried only for status 429, and other
                                // exceptions only if they are IOExceptions.
                                val retryable = if (e is HttpException) e.code() == 429 else e is IOException
                                if (retryable) {
                                    if (e is HttpException) {
                                        val retryAfter = e.response()?.headers()?.get("Retry-After")
                                        if (!retryAfter.isNullOrEmpty()) {
                                            try {
                                                // The header is read as a number, plus 10, floored
                                                // at baseDelay: "5" gives 100, "200" gives 210; a
                                                // non-numeric value keeps the backoff delay.
                                                delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(baseDelay)
                                            } catch (ignored: NumberFormatException) {
                                            }
                                        }
                                    }
                                    delay(delayMillis)
                                    attempt++
                                    continue
                                }
                            }
                            throw e
                        }
                    }
                    // Reached only if the loop ends without returning or throwing.
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            } catch (e: Throwable) {
                emit(
                    Result.Error(
                        ResponseValidator.mapNetworkError(e)
                    )
                )
                return@flow
            }

            val result = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val bodyObj = if (JellyBalanceResponse::class == Unit::class) {
                        Unit as JellyBalanceResponse
                    } else {
                        // body() is non-null on success responses for non-Unit bodies.
                        response.body()!!
                    }
                    // The second argument is true when OkHttp reports no network response for this
                    // result.
                    Result.Success(bodyObj, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            emit(result)
        }
    }
}
