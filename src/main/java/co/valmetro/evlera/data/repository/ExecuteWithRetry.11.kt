package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Execute the call, retrying up to [maxAttempts] times with a backoff of attempt * attempt * [baseDelay].
 * - Timeout failures: logged, then retried
 * - Rate limiting (429): retried, honouring the Retry-After header
 * - Other IOException: retried
 * - Other exceptions, or any failure on the last attempt: thrown
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelay: Long,
    call: Call<WResponse<Product>>
): Response<WResponse<Product>> {
    for (attempt in 0 until maxAttempts) {
        // The wait after a failed attempt is attempt² × baseDelay. With baseDelay 100, failures of
        // attempts 0, 1 and 2 wait 0, 100 and 400 ms.
        val delay = attempt * attempt * baseDelay
        try {
            // A Retrofit Call can execute only once, so every retry after the first run uses a
            // fresh clone.
            val response = (if (call.isExecuted) {
                call.clone()
            } else {
                call
            }).execute()
            // execute() does not throw on error status, so a 429 before the last attempt is raised
            // here to reach the retry handling below.
            if (response.code() == 429 && attempt < maxAttempts - 1) {
                throw HttpException(response)
            }
            return response
        } catch (e: Exception) {
            // Log timeout exceptions (including java.nio.channels.InterruptedByTimeoutException on API 26+)
            // Skip logging for thread interruptions (e.g., coroutine scope cancellation)
            val isTimeout = when {
                // The SDK check comes first, so this type test only runs on API 26+.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> {
                    true
                }
                // A plain InterruptedIOException counts only if its message mentions timeout, so
                // thread interruption is not logged.
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> {
                    true
                }
                e is SocketTimeoutException -> {
                    true
                }
                else -> false
            }

            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                if (attempt == maxAttempts - 1) {
                    throw e
                }
            } else if (attempt == maxAttempts - 1 || !(e is HttpException && e.code() == 429 || e is IOException)) {
                throw e
            }

            var waitTime = delay

            // Handle retry-after header for 429 rate limiting
            if (e is HttpException && e.code() == 429) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                // A numeric Retry-After replaces the backoff but never waits less than baseDelay.
                // A non-numeric value keeps the backoff.
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        val retryAfterMs = retryAfter.toLong() * 1000 + 10
                        // Use the maximum of the retry-after value and the base delay
                        waitTime = maxOf(retryAfterMs, baseDelay)
                    } catch (ignored: NumberFormatException) {
                        // Use calculated delay if header is not a valid number
                    }
                }
            }

            kotlinx.coroutines.delay(waitTime)
        }
    }
    // Reached only when maxAttempts is zero or negative, since every attempt either returns or
    // throws on the last one.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
