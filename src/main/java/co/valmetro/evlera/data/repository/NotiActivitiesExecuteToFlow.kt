/*
 * Runs a Retrofit call on the IO dispatcher, retrying rate-limited (429) and I/O failures, and
 * emits a single Result into this collector. The retry loop either returns a response or throws.
 * Responses go through onSuccess, which emits Success or an API error. Thrown exceptions go
 * through onFailure and are mapped by ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

internal suspend fun <T> FlowCollector<Result<WResponse<T>>>.executeToFlow(
    call: Call<WResponse<T>>,
    maxRetries: Int,
) {
    // runCatching turns any exception that escapes the retry loop, including a rethrown last
    // failure, into the onFailure branch.
    runCatching {
        withContext(Dispatchers.IO) {
            repeat(maxRetries) { attempt ->
                var delayTime = (attempt * attempt * 100L)
                try {
                    // A Retrofit Call can execute only once, so later attempts run a fresh clone.
                    val callToExecute = if (call.isExecuted) call.clone() else call
                    val response = callToExecute.execute()
                    // A 429 before the last attempt is thrown so the catch retries it; on the last
                    // attempt the 429 response is returned and becomes an error result.
                    if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
                    return@withContext response
                } catch (e: Exception) {
                    // InterruptedByTimeoutException is only checked on API 26 and later.
                    val isTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) {
                        true
                    } else {
                        (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) || e is SocketTimeoutException
                    }

                    if (isTimeout) {
                        ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                    }

                    // Only a 429 HttpException or an IOException is retried, and never after the
                    // last attempt.
                    if (attempt == maxRetries - 1 ||
                        !(e is HttpException && e.code() == 429 || e is IOException)
                    ) {
                        throw e
                    }

                    // Honour the server's Retry-After header when rate limited
                    if (e is HttpException) {
                        e.response()?.headers()?.get("Retry-After")?.let { retryAfter ->
                            if (retryAfter.isNotEmpty()) {
                                retryAfter.toLongOrNull()?.let {
                                    // Retry-After is read as seconds: "2" gives 2010 ms and "0"
                                    // gives 10, raised to 100. A non-numeric value keeps the
                                    // quadratic delay.
                                    delayTime = (it * 1000 + 10).coerceAtLeast(100L)
                                }
                            }
                        }
                    }

                    delay(delayTime)
                }
            }
            // Reached only when maxRetries is zero or negative, because the last attempt always
            // returns or throws.
            throw IllegalStateException("Unknown exception from executeWithRetry")
        }
    }
        .onSuccess { response ->
            val result: Result<WResponse<T>> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val body = if (WResponse::class == Unit::class) Unit as WResponse<T> else response.body()!!
                    // The flag is true when OkHttp produced the response without a network
                    // response.
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                // A null body fails the !! check and is emitted as an error.
                Result.Error(e)
            }
            emit(result)
        }
        .onFailure { throwable ->
            emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        }
}
