/*
 * Builds a cold flow that, on each collection, executes the Retrofit call on the IO dispatcher,
 * retrying on IO errors and HTTP 429. It then emits one Result: Success for a 2xx body, and
 * otherwise an Error built by ResponseValidator.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

fun requestDmVideoInfoFlow(
    call: Call<AttachmentPlayInfo>,
    maxAttempts: Int,
): Flow<Result<AttachmentPlayInfo>> =
    flow {
        val baseDelayMs = 100L
        val response =
            runCatching {
                // With maxAttempts of zero or less the loop never runs, and the
                // IllegalStateException below becomes an Error via mapNetworkError.
                withContext(Dispatchers.IO) {
                    // 重试逻辑
                    for (attempt in 0 until maxAttempts) {
                        try {
                            // A Retrofit Call can execute only once, so any attempt on an already
                            // executed call uses a clone. This also lets the flow be collected
                            // again.
                            val currentCall = if (call.isExecuted) call.clone() else call
                            val response = currentCall.execute()
                            // Throwing sends a 429 to the catch so it is retried. On the last
                            // attempt the 429 response is returned and later becomes an Error.
                            // Other status codes return at once.
                            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
                            return@withContext response
                        } catch (e: Exception) {
                            val isTimeout =
                                when {
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                                    e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> true
                                    e is SocketTimeoutException -> true
                                    else -> false
                                }
                            if (isTimeout) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }

                            // Only a 429 HttpException or an IOException, timeouts included, is
                            // retried, and never on the last attempt. Anything else is rethrown
                            // and reaches runCatching.
                            val shouldRetry =
                                attempt != maxAttempts - 1 &&
                                    when (e) {
                                        is HttpException -> e.code() == 429
                                        is IOException -> true
                                        else -> false
                                    }
                            if (!shouldRetry) {
                                throw e
                            }
                            // Quadratic backoff: attempts 0, 1 and 2 wait 0, 100 and 400 ms.
                            var delayMs = attempt * attempt * baseDelayMs
                            if (e is HttpException) {
                                val retryAfter = e.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        // Retry-After is read as seconds: "2" gives 2010 ms, while
                                        // "0" gives 10 ms and is raised to 100. A non-numeric
                                        // value keeps the quadratic delay.
                                        val retryMs = retryAfter.toLong() * 1000 + 10
                                        delayMs = retryMs.coerceAtLeast(baseDelayMs)
                                    } catch (_: NumberFormatException) {
                                    }
                                }
                            }
                            delay(delayMs)
                        }
                    }
                    // 理论上不会到达这里
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }

        response.fold(
            onSuccess = { httpResponse ->
                val result =
                    try {
                        if (httpResponse.isSuccessful) {
                            if (httpResponse.isSuccessful) {
                                // The second argument is true when OkHttp did not serve the
                                // response from its cache. A null body fails the !! assertion and
                                // is caught below as an Error.
                                Result.Success(
                                    data = httpResponse.body()!!,
                                    httpResponse.raw().cacheResponse == null,
                                )
                            } else {
                                throw HttpException(httpResponse)
                            }
                        } else {
                            Result.Error(ResponseValidator.toApiException(httpResponse))
                        }
                    } catch (e: Exception) {
                        Result.Error(e)
                    }

                emit(result)
            },
            onFailure = { exception ->
                emit(Result.Error(ResponseValidator.mapNetworkError(exception)))
            },
        )
    }
