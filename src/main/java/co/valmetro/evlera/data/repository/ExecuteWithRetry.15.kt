/*
 * Executes a post call synchronously up to retryCount times, waiting between attempts. An already
 * executed call is cloned, since a Retrofit call runs only once. A 429 before the last attempt is
 * thrown as HttpException so it shares the retry path with IO failures. Other exceptions are
 * rethrown at once, and timeouts are logged whenever they occur.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun executeWithRetry(
    retryCount: Int,
    baseDelay: Long,
    call: Call<WResponse<Post>>
): Response<WResponse<Post>> {
    for (attempt in 0 until retryCount) {
        try {
            val currentCall = if (call.isExecuted) call.clone() else call
            val response = currentCall.execute()
            if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // InterruptedByTimeoutException is only checked on API 26 and up.
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        e is InterruptedByTimeoutException -> true

                e is InterruptedIOException
                        && e.message?.contains("timeout", ignoreCase = true) == true -> true

                e is SocketTimeoutException -> true

                else -> false
            }

            if (isTimeout) {
                ResponseValidator.logTimeout(
                    url = call.request().url.toUri().toString(),
                    throwable = e,
                )
            }
            // This is checked before shouldRetry, so the last failure is rethrown whatever its
            // type.
            val isLastAttempt = attempt == retryCount - 1
            if (isLastAttempt) {
                throw e
            }

            val shouldRetry = when (e) {
                is HttpException -> {
                    e.code() == 429
                }

                is IOException -> {
                    // Any IOException is retried, timeouts included.
                    true
                }

                else -> {
                    false
                }
            }

            if (!shouldRetry) {
                throw e
            }

            // The quadratic backoff starts at zero: with baseDelay 100, attempts 0, 1 and 2 wait
            // 0, 100 and 400 ms.
            var retryDelay: Long = (attempt * attempt * baseDelay)

            // A parsable Retry-After header replaces the quadratic backoff.
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    // A numeric header value in seconds plus 10 ms, never below baseDelay: "5"
                    // gives 5010. A non-numeric value keeps the backoff.
                    retryDelay = retryAfter
                        .toLongOrNull()
                        ?.times(1000)
                        ?.plus(10)
                        ?.let { retryDelayValue ->
                            retryDelayValue.coerceAtLeast(baseDelay)
                        } ?: retryDelay
                }
            }

            delay(retryDelay)
        }
    }

    // This is reached only when retryCount is zero or less, because the final pass always returns
    // or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
