/*
 * Executes a Retrofit call synchronously up to retries times. It retries on I/O failures and on
 * HTTP 429, waiting a quadratic backoff or the server's numeric Retry-After value between
 * attempts. Timeouts are logged before the retry decision. On the last attempt, the response or
 * exception goes to the caller unchanged.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executeWithRetry(
    retries: Int,
    initialDelayMs: Long,
    call: Call<WResponse<Post>>
): Response<WResponse<Post>> {
    repeat(retries) { attempt ->
        val delayMs = initialDelayMs * (attempt * attempt)
        try {
            // A Retrofit Call can be executed only once, so later attempts run a fresh clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // A 429 becomes an exception to trigger a retry, except on the last attempt, where the
            // 429 response itself is returned.
            if (response.code() == 429 && attempt < retries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Detect timeout from various sources
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains(
                            "timeout",
                            ignoreCase = true
                        ) == true) ||
                        e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            val isRetryable = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            // The final attempt and non-retryable errors propagate the original exception.
            if (attempt == retries - 1 || !isRetryable) {
                throw e
            }

            // If 429, check Retry-After header
            val backoffMs = if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    // A numeric Retry-After value replaces the computed backoff
                    val seconds = retryAfter.toLongOrNull()
                    if (seconds != null) {
                        (seconds * 1000 + 10).coerceAtLeast(initialDelayMs)
                    } else {
                        delayMs
                    }
                } else {
                    delayMs
                }
            } else {
                delayMs
            }

            delay(backoffMs)
        }
    }
    // Reached only when retries is zero or negative, because the last loop iteration always
    // returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
