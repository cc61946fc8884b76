/*
 * Runs a Retrofit call synchronously up to maxAttempts times and retries only HTTP 429 and
 * IOException failures, waiting longer before each retry. Timeouts are logged on every attempt,
 * whether or not a retry follows. Any other error, or the error on the last attempt, is rethrown.
 */
package co.valmetro.evlera.data.repository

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

internal const val INITIAL_DELAY_MS = 100L

internal suspend fun <T> executeWithRetry(maxAttempts: Int, baseDelayMillis: Long, call: Call<T>): Response<T> {
    repeat(maxAttempts) { attempt ->
        try {
            // A Retrofit call can execute only once, so later attempts run a clone.
            val activeCall = if (call.isExecuted) call.clone() else call
            val response = activeCall.execute()
            // On the last attempt a 429 is returned as a normal response.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // Only rate-limited HTTP responses or I/O failures are retried
            val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
            if (attempt < maxAttempts - 1 && shouldRetry) {
                // Quadratic in the attempt index: with a 100 ms base, attempt 0 waits 0 ms,
                // attempt 1 waits 100 ms and attempt 2 waits 400 ms.
                val delayMs = (attempt * attempt) * baseDelayMillis
                val finalDelayMs = if (e is HttpException) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        // A Retry-After of "2" gives 2010 ms, never below the base. A non-numeric
                        // value falls back to the backoff.
                        retryAfter.toLongOrNull()?.let { (it * 1000 + 10).coerceAtLeast(baseDelayMillis) } ?: delayMs
                    } else {
                        delayMs
                    }
                } else {
                    delayMs
                }
                delay(finalDelayMs)
            } else {
                throw e
            }
        }
    }

    // Reached only when maxAttempts is zero or negative, because every attempt otherwise returns
    // or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
