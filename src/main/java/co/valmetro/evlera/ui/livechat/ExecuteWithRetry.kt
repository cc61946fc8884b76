/*
 * Executes a Retrofit call, retrying IOExceptions and HTTP 429 replies with a quadratic back-off
 * that a numeric Retry-After header replaces; on the last attempt a 429 is returned as is and any
 * exception is rethrown.
 */
package co.valmetro.evlera.ui.livechat

import android.os.Build
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T> Call<T>.executeWithRetry(
    maxRetries: Int,
    baseDelay: Long,
): Response<T> {
    repeat(maxRetries) { retryCount ->
        var delayMillis = retryCount * retryCount * baseDelay
        try {
            // A Retrofit Call runs only once, so later attempts use a fresh clone.
            val response = if (isExecuted) {
                clone().execute()
            } else {
                execute()
            }
            // A 429 before the last attempt is thrown so the catch below retries it.
            if (response.code() == 429 && retryCount < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> true
                e is SocketTimeoutException -> true
                else -> false
            }
            if (isTimeout) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }
            if (retryCount != maxRetries - 1) {
                val isRetryable = if (e is HttpException) {
                    e.code() == 429
                } else {
                    e is IOException
                }
                if (isRetryable) {
                    // A Retry-After header from the server overrides the computed back-off
                    if (e is HttpException) {
                        val retryAfterStr = e.response()?.headers()?.get("Retry-After")
                        if (!retryAfterStr.isNullOrEmpty()) {
                            try {
                                // Retry-After is in seconds: "2" gives 2010 ms, never below
                                // baseDelay; a non-numeric value keeps the computed delay.
                                delayMillis = (retryAfterStr.toLong() * 1000 + 10).coerceAtLeast(baseDelay)
                            } catch (ignored: NumberFormatException) {
                            }
                        }
                    }
                    delay(delayMillis)
                    return@repeat
                }
            }
            throw e
        }
    }
    // Reached only when maxRetries is zero or negative, since the last attempt always returns or
    // throws.
    error("Unknown exception from executeWithRetry")
}
