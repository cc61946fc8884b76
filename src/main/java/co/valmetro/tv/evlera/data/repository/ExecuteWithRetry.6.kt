package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import util.MathUtils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

private const val HTTP_TOO_MANY_REQUESTS = 429

/**
 * Runs the call up to maxAttempts times and returns the first Response obtained. Any exception
 * that is not retryable, or that happens on the last attempt, is thrown to the caller.
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    backoffBase: Long,
    call: Call<WResponse<Notice>>
): Response<WResponse<Notice>> {
    repeat(maxAttempts) { attempt ->
        var waitMillis = (attempt * attempt) * backoffBase
        try {
            // Execute the clone() to make a new request on retry
            // if the original request had already been executed.
            val response = if (call.isExecuted) call.clone().execute() else call.execute()
            if (response.code() == HTTP_TOO_MANY_REQUESTS && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Automatically logs timeout failures if occurred.
            // For Android 8.0+, check for InterruptedByTimeoutException
            val isTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                e is InterruptedByTimeoutException
            ) {
                true
            } else {
                // Fallback: Check string message or SocketTimeoutException
                (e is InterruptedIOException && e.message?.contains("timeout", true) == true) || e is SocketTimeoutException
            }
            if (isTimeout) {
                // Timeouts are logged on every failed attempt, including the final one that is
                // rethrown.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // If maxAttempts is 0 or less, this loop never runs and the IllegalStateException
            // below is thrown.
            if (attempt == maxAttempts - 1) {
                // If it's the last attempt, rethrow the exception instead of returning it.
                // This allows the final Result to be a Result.Error.
                throw e
            }

            val isRateLimited = e is HttpException && e.code() == HTTP_TOO_MANY_REQUESTS
            // SocketTimeoutException is an IOException, so timeouts are logged and then retried
            // too.
            val isRetryableNetworkError = e !is HttpException && e is IOException

            if (isRateLimited || isRetryableNetworkError) {
                if (e is HttpException) {
                    // An empty or non-numeric Retry-After header keeps the quadratic wait computed
                    // above.
                    e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.let { retryAfterSeconds ->
                        try {
                            val retryAfterMillis = retryAfterSeconds.toLong() * 1000 + 10
                            waitMillis = MathUtils.retryDelay(retryAfterMillis, backoffBase)
                        } catch (_: NumberFormatException) {
                            // Ignore malformed Retry-After header
                        }
                    }
                }
                delay(waitMillis)
            } else {
                // Not a retryable error, throw immediately
                throw e
            }
        }
    }
    // This part should be theoretically unreachable if maxAttempts > 0.
    // The catch block throws on the last attempt, so we should never exit the loop normally.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
