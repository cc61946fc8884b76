/*
 * Runs the same retry loop as executeWithRetry, except that a numeric Retry-After on a 429 sets
 * the wait directly in milliseconds, never below initialDelay. Only IOExceptions and HTTP 429 are
 * retried, timeouts are logged with the request URL, and the final failure is rethrown.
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

internal suspend fun Call<Unit>.executeWithRetryDefault(maxAttempts: Int, initialDelay: Long): Response<Unit> {
    repeat(maxAttempts) { attempt ->
        val currentDelay = attempt * attempt * initialDelay
        try {
            val call = if (isExecuted) clone() else this
            val response = call.execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // InterruptedByTimeoutException is checked only from Android O. Interrupted IO counts
            // as a timeout only when its message mentions one.
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(this.request().url.toUri().toString(), e)
            }

            val isLastAttempt = attempt == maxAttempts - 1
            val isRetryable = (e is HttpException && e.code() == 429) || e is IOException

            if (isLastAttempt || !isRetryable) {
                throw e
            }

            var dynamicDelay = currentDelay
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // A Retry-After of "2" gives 2010 ms. With initialDelay 100, a value of
                        // "0" gives 10, which is raised to 100.
                        dynamicDelay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelay)
                    } catch (_: NumberFormatException) {
                        // Ignore
                    }
                }
            }
            delay(dynamicDelay)
        }
    }
    // Only reachable when maxAttempts is zero or less.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
