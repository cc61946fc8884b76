/*
 * Runs a Retrofit call for a page of posts and retries it, waiting longer each time, when it fails
 * with an IOException or an HTTP 429. Each attempt either returns the response, rethrows the
 * error, or waits before the next attempt. Timeouts are logged through ResponseValidator, and a
 * numeric Retry-After header replaces the computed wait.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WPageNoResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import ranges.clampDelay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executeWithRetry(
    call: Call<WPageNoResponse<Post>>,
    maxAttempts: Int,
    baseDelayMs: Long
): Response<WPageNoResponse<Post>> {
    for (attempt in 0 until maxAttempts) {
        // The wait grows with the square of the attempt index: with baseDelayMs 100, a failure on
        // attempt 0, 1 or 2 waits 0, 100 or 400 ms.
        var delayMs = attempt * attempt * baseDelayMs
        try {
            // A Retrofit call can run only once, so every try after the first executes a fresh
            // clone.
            val cloned = if (call.isExecuted) call.clone() else call
            val response = cloned.execute()
            // A 429 becomes an exception only before the last attempt, so the catch can retry it;
            // on the last attempt the 429 response is returned as is.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException ||
                    e is InterruptedIOException && e.message?.contains("timeout", true) == true ||
                    e is SocketTimeoutException
            if (isTimeout) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }

            val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
            if (attempt == maxAttempts - 1 || !shouldRetry) {
                throw e
            }
            // Respect HTTP 429 Retry-After when available
            if (e is HttpException) {
                val resp = e.response()
                val retryAfter = resp?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    val secondsPart = retryAfter.toLongOrNull()
                    if (secondsPart != null) {
                        // Only a numeric Retry-After is read; its seconds in ms plus 10 go through
                        // clampDelay, else the quadratic wait stays.
                        delayMs = clampDelay(secondsPart * 1000 + 10, baseDelayMs)
                    }
                }
            }
            delay(delayMs)
        }
    }
    // Reached only when maxAttempts is zero or negative, since every pass of the loop otherwise
    // returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
