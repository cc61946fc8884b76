package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.noti.NotiCommunityInfo
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.delay
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Retry helper: execute the call up to [maxAttempts] times.
 * Uses quadratic backoff delays (attempt * attempt * [baseDelayMs] milliseconds) and supports Retry-After for HTTP 429.
 * Returns a Response for inspection (success or non-2xx).
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelayMs: Long,
    call: retrofit2.Call<WResponse<NotiCommunityInfo>>
): retrofit2.Response<WResponse<NotiCommunityInfo>> {
    // With attempt counted from 0, the wait before the first retry is 0 ms. For example, with
    // baseDelayMs 100 and 3 attempts, the waits are 0 ms and then 100 ms.
    for (attempt in 0 until maxAttempts) {
        var suggestedDelayMs: Long = attempt * attempt * baseDelayMs
        try {
            // Clone the call on retry to avoid "already executed" errors
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Build/version guarding helper for timeouts
            fun isTimeoutException(ex: Exception): Boolean {
                // InterruptedByTimeoutException available on API 26+
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
                    ex is java.nio.channels.InterruptedByTimeoutException
                ) return true
                // InterruptedIOException doesn't guarantee a message; check contains if non-null
                if (ex is java.io.InterruptedIOException) {
                    // A null message counts as not a timeout.
                    return ex.message?.contains("timeout", ignoreCase = true) == true
                }
                return false
            }

            // Log timeouts together with the request URL
            val logTimeout = isTimeoutException(e) || e is SocketTimeoutException
            if (logTimeout) {
                // The URL comes from the original call, which clones share.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            val isRetryable = when (e) {
                is IOException -> true
                is HttpException -> e.code() == 429
                else -> false
            }
            // The last attempt and non-retryable errors rethrow the original exception.
            if (attempt == maxAttempts - 1 || !isRetryable) throw e

            // If HTTP 429, respect Retry-After if provided
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // The header value is read as seconds, in ms plus 10, never below
                        // baseDelayMs. For example, "250" gives 250010. A non-numeric value keeps
                        // the quadratic delay.
                        suggestedDelayMs = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(baseDelayMs)
                    } catch (_: NumberFormatException) {
                    }
                }
            }
            delay(suggestedDelayMs)
        }
    }
    // Reached only when maxAttempts is zero or negative.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
