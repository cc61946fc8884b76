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

/**
 * Executes a call with retries on rate limiting (HTTP 429) and I/O errors. Timeouts are logged.
 * When retry is required, delay = `n² × baseDelayMillis`, raised to at least `Retry-After + 10`
 * when a rate-limited response carries that header.
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelayMillis: Long,
    call: Call<Unit>
): Response<Unit> {
    var attemptCount = 0
    while (attemptCount < maxAttempts) {
        // Attempt n waits n² × baseDelayMillis before the next try; with a base of 100 ms that
        // gives 0, 100, 400, 900 ms.
        var currentDelay = attemptCount * attemptCount * baseDelayMillis
        try {
            // A Retrofit Call runs only once, so retries use a fresh clone.
            val currentCall = if (call.isExecuted) call.clone() else call
            val response = currentCall.execute()
            if (response.code() == 429 && attemptCount < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // The SDK check comes first because this exception class exists only from Android O.
            val isInterruptedByTimeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    e is InterruptedByTimeoutException
            val isSocketTimeout = (e is InterruptedIOException &&
                    e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
            if (isInterruptedByTimeout || isSocketTimeout) {
                ResponseValidator.logTimeout(
                    call.request().url.toUri().toString(),
                    e
                )
            }
            val isRateLimited = e is HttpException && e.code() == 429
            val shouldRetry = isRateLimited ||
                    e is IOException ||
                    isInterruptedByTimeout ||
                    isSocketTimeout
            // The last attempt rethrows instead of sleeping.
            if (attemptCount != maxAttempts - 1 && shouldRetry) {
                if (e is HttpException) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        try {
                            // The header value is read as seconds, in milliseconds plus 10, e.g.
                            // 500 gives 500010, never below baseDelayMillis. A non-numeric value
                            // keeps the n² delay.
                            val retryAfterMs = retryAfter.toLong() * 1000 + 10
                            currentDelay = retryAfterMs.coerceAtLeast(baseDelayMillis)
                        } catch (_: NumberFormatException) {
                        }
                    }
                }
                delay(currentDelay)
            } else {
                throw e
            }
        }
        attemptCount++
    }
    // Reached only when maxAttempts is zero or negative.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
