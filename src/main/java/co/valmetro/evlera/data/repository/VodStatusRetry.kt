/*
 * Fetches VOD status with the same retry rules as the attachment fetch. Each attempt runs the call
 * or a clone of it, and timeouts are logged by request URL. I/O errors and 429 responses lead to a
 * delay and another attempt, while anything else is rethrown at once.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.media.VodStatus
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * VOD status fetch: up to [maxAttempts] attempts with quadratic backoff; I/O failures and HTTP 429 are retried,
 * a 429 Retry-After header (+10, at least [delayMillis]) replaces the backoff, other HTTP errors stop without retry.
 */
internal suspend fun executeVodStatusWithRetry(
    maxAttempts: Int,
    delayMillis: Long,
    call: Call<VodStatus>
): Response<VodStatus> {
    for (i in 0 until maxAttempts) {
        // This is computed from the attempt index i, so it is the pause after that attempt fails;
        // i = 3 with delayMillis 100 gives 900 ms.
        var sleepTimeDelay = i * i * delayMillis
        return try {
            val effectiveCall = if (call.isExecuted) call.clone() else call
            val response = effectiveCall.execute()
            // Not thrown on the final attempt, so callers then receive the 429 Response itself.
            if (response.code() == 429 && i < maxAttempts - 1) throw HttpException(response)
            response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            // Logging happens before the retry decision, so timeouts are reported even on the last
            // attempt.
            if (isTimeout) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }
            if (i == maxAttempts - 1) throw e
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                else -> e is IOException
            }
            // Non-429 HTTP errors and non-I/O exceptions reach the caller without further
            // attempts.
            if (!shouldRetry) throw e
            if (e is HttpException) {
                val response = e.response()
                val retryAfterSeconds = response?.headers()?.get("Retry-After")
                if (!retryAfterSeconds.isNullOrEmpty()) {
                    try {
                        // A header of "5" gives 5010 when delayMillis is 100. A
                        // non-numeric value keeps the quadratic wait.
                        sleepTimeDelay = (retryAfterSeconds.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                    } catch (ignored: NumberFormatException) {}
                }
            }
            delay(sleepTimeDelay)
            continue
        }
    }
    // Unreachable unless maxAttempts is not positive.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
