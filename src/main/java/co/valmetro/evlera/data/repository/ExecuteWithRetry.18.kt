package co.valmetro.evlera.data.repository

import android.os.Build
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * A generic retry function for a Call object, which can only be executed once.
 * The Call is cloned when it has already been executed.
 *
 *  - Makes at most [retryCount] attempts
 *  - Retries with increasing delay (e.g., 0ms, 100ms, 400ms)
 *  - Honors a Retry-After header on HTTP 429 responses
 */
internal suspend fun <T> executeWithRetry(
    retryCount: Int,
    delayMillis: Long,
    call: Call<T>,
): Response<T> {
    repeat(retryCount) { attempt ->
        val calculatedDelay = attempt * attempt * delayMillis
        try {
            // A Call can run only once, so every attempt after the first runs a fresh clone.
            val response = (if (call.isExecuted) call.clone() else call).execute()
            if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeout detection only drives logging. The retry decision is made by
            // isRetryableError.
            val isTimeout =
                (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        e is InterruptedByTimeoutException
                ) ||
                    (
                        e is InterruptedIOException &&
                            e.message?.contains("timeout", ignoreCase = true) == true
                    ) ||
                    e is SocketTimeoutException

            if (isTimeout) {
                // This is logged on every timed-out attempt, not only the last one.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // The last attempt, or a non-retryable error, rethrows the original exception
            // unchanged.
            if (attempt == retryCount - 1 || !isRetryableError(e)) {
                throw e
            } else {
                var delayTime = calculatedDelay
                if (e is HttpException) {
                    // A numeric Retry-After replaces the backoff, floored at delayMillis: "500"
                    // gives 500010. A non-numeric value keeps the backoff.
                    e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.let { retryAfter ->
                        try {
                            delayTime = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                        } catch (_: NumberFormatException) {
                        }
                    }
                }
                delay(delayTime)
            }
        }
    }
    // This is reached only when retryCount <= 0, because repeat then makes no attempt.
    error("Unknown exception from executeWithRetry")
}

/**
 * Only 429 and IOException are retried. Any other exception is rethrown at once.
 */
private fun isRetryableError(throwable: Throwable): Boolean =
    when (throwable) {
        is HttpException -> throwable.code() == 429 // Retry ONLY for 429
        else -> throwable is IOException // Other errors are retried only when they are I/O failures
    }
