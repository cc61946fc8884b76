/*
 * Executes a blocking Retrofit call up to maxAttempts times and waits between attempts. Only IO
 * errors and HTTP 429 are retried, and other failures propagate at once. The final attempt returns
 * or throws whatever it gets.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.HttpException
import retrofit2.Response

/**
 * Executes the call, retrying with quadratic backoff on IO errors and HTTP 429,
 * honouring a Retry-After header when present.
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    backoffMs: Long,
    call: retrofit2.Call<Post>
): Response<Post> {
    for (attempt in 0 until maxAttempts) {
        // The wait applies after this attempt fails: with backoffMs 100, failures on attempts 0, 1
        // and 2 wait 0, 100 and 400 ms.
        val delayMs = attempt * attempt * backoffMs
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // A 429 on the last attempt is returned as a normal response instead of being thrown.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            if (attempt == maxAttempts - 1) {
                throw e
            }
            val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
            if (!shouldRetry) {
                throw e
            }
            var waitMs = delayMs
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    // A Retrofit-After of 2 gives 2010 ms. A non-numeric value, such as an HTTP
                    // date, keeps the quadratic wait.
                    try {
                        // A numeric Retry-After plus 10, at least backoffMs (coerceAtLeast), replaces
                        // the quadratic wait.
                        waitMs = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(backoffMs)
                    } catch (ignored: NumberFormatException) {
                    }
                }
            }
            delay(waitMs)
        }
    }
    // Reached only when maxAttempts is zero or negative, since the last attempt always returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
