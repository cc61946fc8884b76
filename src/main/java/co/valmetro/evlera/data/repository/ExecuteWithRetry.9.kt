/*
 * Executes a Post call up to retryCount times and returns the first response that is not a 429
 * rate limit, or any response on the final attempt. A 429 is thrown as an HttpException so it
 * shares the catch path with IO failures. That path logs timeouts and rethrows non-retryable or
 * final failures. Otherwise it sleeps before the next attempt, using either a quadratic backoff or
 * the server's Retry-After value.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executeWithRetry(
    retryCount: Int,
    baseDelayMillis: Long,
    call: Call<WResponse<Post>>,
): Response<WResponse<Post>> {
    repeat(retryCount) { attempt ->
        val delayMillis = baseDelayMillis * attempt * attempt
        try {
            // A Retrofit Call can be executed only once, so each retry runs on a fresh clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // On the last attempt a 429 is returned as a normal response instead of being thrown.
            if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeouts are detected only for logging; whether to retry is decided separately
            // below.
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> true
                e is SocketTimeoutException -> true
                else -> false
            }
            if (isTimeout) {
                val keyUrl = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(keyUrl, e)
            }
            val isLast = attempt == retryCount - 1
            // The && binds tighter than ||, so only a 429 HttpException or any IOException is
            // retried.
            val isRetryable = e is HttpException && e.code() == 429 || e is IOException
            if (isLast || !isRetryable) {
                throw e
            }
            var finalDelay = delayMillis
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // Wait at least the base delay
                        finalDelay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(baseDelayMillis)
                    } catch (ignored: NumberFormatException) {
                        // ignore and use calculated delayMillis
                    }
                }
            }
            delay(finalDelay)
        }
    }
    // Reached only when retryCount is zero or negative, because every attempt otherwise returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
