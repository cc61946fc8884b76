/*
 * Sends a jelly order check to the purchase API and turns the HTTP outcome into a Result, which is
 * then passed through getOrThrow. execute builds one Retrofit call from the order parameters and
 * runs it synchronously on the IO dispatcher inside an attempt loop. It then sorts the outcome: a
 * 2xx response becomes Success, flagged when served from cache, and any other status becomes an
 * API error. Exceptions thrown while running the call are mapped by ResponseValidator.
 */
package co.valmetro.evlera.domain.jelly

import android.os.Build
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.DefaultDispatcher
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
import retrofit2.HttpException
import retrofit2.Response

class CheckJellyOrderUseCase @Inject constructor(
    private val purchaseApi: PurchaseApi,
    logger: Logger,
    @DefaultDispatcher
    defaultDispatcher: CoroutineDispatcher
) : UseCase<OrderParameters, Unit>(defaultDispatcher, logger) {
    /**
     * The call is built once, outside the loop, so every attempt reuses the same request.
     */
    override suspend fun execute(parameters: OrderParameters) {
        val call = purchaseApi.checkOrderJelly(parameters.toJellyBody())
        return runCatching<Result<Unit>> {
            // Executes the call off the main thread, retrying on HTTP 429 and I/O errors
            val response: Response<Unit> = withContext(Dispatchers.IO) {
                // The wait before an attempt is attempt squared times initialDelay, so attempt 2
                // would wait 400 ms; with times = 1 only attempt 0 runs, with no wait.
                val times = 1
                val initialDelay = 100L
                for (attempt in 0 until times) {
                    var delayMillis = attempt * attempt * initialDelay
                    try {
                        // A Retrofit Call can execute only once, so a call already executed is
                        // cloned before it runs again.
                        val executable = if (call.isExecuted) call.clone() else call
                        return@withContext executable.execute()
                    } catch (e: Exception) {
                        // Timeouts are logged with the request URL and then fall through to the
                        // retry check; InterruptedByTimeoutException is only tested on API 26 and
                        // above.
                        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        ) {
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        // A retry needs attempts left, plus either HTTP 429 or any IOException;
                        // every other error is rethrown and ends up in getOrElse.
                        if (attempt != times - 1 &&
                            (if (e is HttpException) e.code() == 429 else e is IOException)
                        ) {
                            if (e is HttpException) {
                                val retryAfter = e.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        // The Retry-After value plus 10 becomes the wait, floored
                                        // at initialDelay, so "5" gives 100 and "300" gives 310; a
                                        // non-numeric header keeps the squared delay.
                                        delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(initialDelay)
                                    } catch (ignored: NumberFormatException) {
                                    }
                                }
                            }
                            delay(delayMillis)
                            continue
                        }
                        throw e
                    }
                }
                // Only reached if the loop ends without returning or throwing, which happens when
                // times is zero.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) throw HttpException(response)
                    // OkHttp leaves networkResponse null when the response came only from cache.
                    val fromCache = response.raw().networkResponse == null
                    Result.Success(data = Unit, fromCache)
                } else {
                    Result.Error(throwable = ResponseValidator.toApiException(response = response))
                }
            } catch (e: Exception) {
                Result.Error(throwable = e)
            }
        }
            .getOrElse {
                // Exceptions from executing the call, timeouts included, are mapped to a network
                // error rather than propagated raw.
                Result.Error(throwable = ResponseValidator.mapNetworkError(throwable = it))
            }
            .getOrThrow()
    }
}
