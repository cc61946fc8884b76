package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmPassManagement
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

// --- DATA LAYER HELPERS (NETWORK EXECUTION & RETRY) ---

/**
 * Executes a synchronous Retrofit [call] with a retry loop whose delay grows with the square of the attempt.
 * Retries on 429 (Rate Limit) or transient I/O errors (Socket/IO).
 */
internal suspend fun executeWithRetry(
    maxRetries: Int,
    baseDelayMillis: Long,
    call: Call<DmPassManagement>
): Response<DmPassManagement> {
    // A non-positive maxRetries skips the loop and reaches the IllegalStateException below.
    for (attempt in 0 until maxRetries) {
        // Quadratic backoff starting at zero: with base 100 ms the waits are 0, 100, 400, 900 ms.
        val delayTime = attempt * attempt * baseDelayMillis
        try {
            // A Retrofit Call runs only once, so each retry executes a fresh clone.
            val currentCall = if (call.isExecuted) call.clone() else call
            val response = currentCall.execute()
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // `InterruptedByTimeoutException` is API 26+, so guard it behind an SDK check.
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains(
                            "timeout",
                            ignoreCase = true
                        ) == true) ||
                        e is SocketTimeoutException
            // Timeouts are logged on every attempt, including the last one that is rethrown.
            if (isTimeout) {
                ResponseValidator.logTimeout(
                    call.request().url.toUri().toString(),
                    e
                )
            }
            // The last attempt rethrows before the retryability check.
            if (attempt == maxRetries - 1) throw e

            // Only 429 or I/O failures are retried; any other exception fails at once.
            val isRetryable = if (e is HttpException) e.code() == 429 else e is IOException
            if (!isRetryable) throw e

            // Check Retry-After header if HTTP
            val retryAfterHeader =
                (e as? HttpException)?.response()?.headers()?.get("Retry-After")
            // A Retry-After value that is not a number yields null and falls back to the quadratic
            // delay.
            val actualDelay = retryAfterHeader?.let { runCatching { it.toLong() * 1000 + 10 }.getOrNull() }
                ?.let { it.coerceAtLeast(baseDelayMillis) } ?: delayTime

            delay(actualDelay)
        }
    }
    // Reached only when maxRetries is not positive.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
