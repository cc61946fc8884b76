/*
 * Runs a Retrofit post call synchronously up to maxRetries times, retrying I/O failures and HTTP
 * 429 with quadratic backoff. A 429 on the final attempt is returned rather than thrown, and
 * timeouts are logged whether or not a retry follows.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun executeWithRetry(
    maxRetries: Int,
    initialDelayMs: Long,
    call: Call<Post>,
): Response<Post> {
    // The delay is initialDelayMs times attempt squared: with 100 ms, failures on attempts 0, 1
    // and 2 wait 0, 100 and 400 ms.
    repeat(maxRetries) { attempt ->
        var delayTime = initialDelayMs * attempt * attempt
        try {
            // A Retrofit Call runs only once, so later attempts execute a clone.
            val response = (if (call.isExecuted) call.clone() else call).execute()
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                e is InterruptedByTimeoutException
            ) {
                true
            } else {
                e is InterruptedIOException &&
                    e.message?.contains("timeout", ignoreCase = true) == true ||
                    e is SocketTimeoutException
            }

            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // Other exceptions, and any failure on the last attempt, are rethrown unchanged.
            val shouldRetry = attempt != maxRetries - 1 &&
                (e is IOException || (e is HttpException && e.code() == 429))

            if (shouldRetry) {
                if (e is HttpException) {
                    // A numeric Retry-After value in seconds plus 10 ms replaces the backoff delay;
                    // a non-numeric value keeps the backoff.
                    e.response()?.headers()?.get("Retry-After")?.let { retryAfter ->
                        try {
                            // Example: a Retry-After of 2 gives 2010 ms, never below
                            // initialDelayMs.
                            delayTime =
                                (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelayMs)
                        } catch (_: NumberFormatException) {
                            // ignore and fallback to backoff
                        }
                    }
                }
                delay(delayTime)
            } else {
                throw e
            }
        }
    }
    // Reached only when maxRetries is zero or negative.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
