/*
 * Executes a Retrofit call synchronously, retrying IOExceptions and HTTP 429 failures up to
 * maxAttempts times with quadratic backoff or a Retry-After delay; timeouts are logged, and a
 * non-retryable or final failure is rethrown.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun executeWithRetry(maxAttempts: Int, baseDelay: Long, call: Call<Unit>): Response<Unit> {
    for (attempt in 0 until maxAttempts) {
        // The wait after a failed attempt is attempt² × baseDelay: with 100 ms, failures on
        // attempts 0, 1 and 2 wait 0, 100 and 400 ms.
        val delayMs = attempt * attempt * baseDelay
        try {
            // A Retrofit Call can execute only once, so later attempts run a clone.
            val attemptCall = if (call.isExecuted) call.clone() else call
            val response = attemptCall.execute()
            // A 429 is thrown to reach the retry path, except on the last attempt, where it is
            // returned as the response.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
            if (attempt == maxAttempts - 1 || !retryable) {
                throw e
            }

            var delay = delayMs
            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.let { retryAfter ->
                    try {
                        // Retry-After is read as whole seconds, giving milliseconds plus 10 and at
                        // least baseDelay: "3" gives 3010 ms, and a non-numeric value keeps the
                        // backoff delay.
                        delay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(baseDelay)
                    } catch (_: NumberFormatException) { /* use calculated delay */
                    }
                }
            }

            delay(delay)
        }
    }
    // Reached only when maxAttempts is zero or less, because every pass of the loop either returns
    // or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
