/*
 * Runs a Retrofit call synchronously and retries on I/O failures and on HTTP 429. Each retry waits
 * for a backoff that grows with the square of the attempt index, or for the server's Retry-After.
 * The last success or failure is returned or rethrown.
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
    call: Call<WResponse<Post>>,
    maxRetries: Int,
    retryDelayMs: Long
): Response<WResponse<Post>> {
    for (attempt in 0 until maxRetries) {
        // Attempt 0 waits 0 ms; with retryDelayMs 100, attempt 1 waits 100 ms and attempt 2 waits
        // 400 ms.
        var waitTime = (attempt * attempt * retryDelayMs) // quadratic backoff

        try {
            // A Retrofit Call executes only once, so later attempts run a clone.
            val response = if (call.isExecuted) call.clone().execute() else call.execute()
            // A 429 on a non-final attempt is thrown so it takes the retry path below; on the last
            // attempt it is returned as is.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeouts are logged with the request URL before deciding whether to retry.
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // Only 429s and IOExceptions are retried; anything else, or any failure on the last
            // attempt, is rethrown.
            val isRetryable = if (e is HttpException) e.code() == 429 else e is IOException

            if (isRetryable && attempt < maxRetries - 1) {
                if (e is HttpException) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        try {
                            // Retry-After is read as seconds, so "2" gives 2010 ms and "0" falls
                            // back to retryDelayMs; a non-numeric value keeps the squared backoff.
                            waitTime = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(retryDelayMs)
                        } catch (ignore: NumberFormatException) {
                            // ignore and keep calculated backoff
                        }
                    }
                }
                delay(waitTime)
                continue
            } else {
                throw e
            }
        }
    }

    // Reached only when maxRetries is zero or negative, because a final attempt always returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
