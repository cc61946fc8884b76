package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs the call up to maxAttempts times. With maxAttempts <= 0 the loop never runs and the final
 * IllegalStateException is thrown.
 */
internal suspend fun executeWithRetry(
    call: Call<WResponse<Post>>,
    maxAttempts: Int,
    baseDelay: Long
): Response<WResponse<Post>> {
    for (attempt in 0 until maxAttempts) {          // exactly maxAttempts times
        // With baseDelay 100 the waits after attempts 0, 1, 2 and 3 are 0, 100, 400 and 900 ms.
        var delay = attempt * attempt * baseDelay   // quadratic back-off
        try {
            // A Retrofit Call can be executed only once, so later attempts run a fresh clone.
            val toRun = if (call.isExecuted) call.clone() else call
            val response = toRun.execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response                        // returns the response for any other status
        } catch (e: Exception) {
            // InterruptedByTimeoutException is checked only from API 26 (O) onward.
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // Only HTTP 429 and I/O failures are retried
            val retryable = if (e is HttpException) e.code() == 429 else e is IOException
            // The last attempt and non-retryable errors rethrow the original exception.
            if (attempt == maxAttempts - 1 || !retryable) throw e
            // Honour the Retry-After header of an HTTP 429
            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.let { ra ->
                    try {
                        // The header value in seconds plus 10 ms is used as the delay, but never
                        // less than baseDelay. For example, "2" gives 2010.
                        delay = (ra.toLong() * 1000 + 10).coerceAtLeast(baseDelay)
                    } catch (_: NumberFormatException) { /* ignore malformed */
                    }
                }
            }
            kotlinx.coroutines.delay(delay)
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
