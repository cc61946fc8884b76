/*
 * Executes a Retrofit call synchronously, retrying on IO errors and HTTP 429 after a quadratic
 * backoff or a Retry-After delay. Timeouts are logged with the request URL before deciding whether
 * to retry. On the last attempt a 429 response is returned as is, and any exception is rethrown.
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

internal suspend fun executeWithRetry(call: Call<List<Long>>, maxAttempts: Int, initialDelayMs: Long): Response<List<Long>> {
    // With maxAttempts 3 and base 100, the waits after failures are 0 and then 100 ms; a third
    // failure is not retried.
    for (attempt in 0 until maxAttempts) {
        // Quadratic backoff: attempt² × base delay
        var waitMs = attempt * attempt * initialDelayMs
        try {
            // A Retrofit call can run only once, so later attempts use a fresh clone.
            val response = (if (call.isExecuted) call.clone() else call).execute()
            // Throwing routes a 429 into the catch below so that it is retried.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException

            if (isTimeout) {
                val urlStr = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(urlStr, e)
            }

            // HttpException is not an IOException, so other HTTP errors, and any error on the
            // final attempt, go to the caller.
            if (attempt != maxAttempts - 1 && ((e is HttpException && e.code() == 429) || e is IOException)) {
                // A Retry-After header replaces the backoff, never going below the base delay
                if (e is HttpException) {
                    val retryAfterHeader = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfterHeader.isNullOrEmpty()) {
                        // A header that does not parse as whole seconds keeps the quadratic wait.
                        try {
                            // A header of "3" gives 3010 ms, above a 100 ms base.
                            val retryAfterMs = retryAfterHeader.toLong() * 1000 + 10
                            waitMs = retryAfterMs.coerceAtLeast(initialDelayMs)
                        } catch (_: NumberFormatException) {
                        }
                    }
                }
                delay(waitMs)
            } else {
                throw e
            }
        }
    }
    // Reached only when maxAttempts is zero or less, because every loop pass returns, throws or
    // retries.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
