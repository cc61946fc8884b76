/*
 * Executes a Retrofit call synchronously up to attemptCount times, retrying only after an
 * IOException or an HTTP 429 before the last attempt. Between tries it waits with quadratic
 * backoff or the server's Retry-After seconds, and logs failures that look like timeouts. The last
 * attempt's response, 429 included, is returned, and its exception is rethrown.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import android.os.Build
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun Call<Unit>.executeWithRetryBlock(attemptCount: Int, retryBaseDelay: Long): Response<Unit> {
    repeat(attemptCount) { attempt ->
        try {
            // A Retrofit Call can execute only once, so later attempts run a fresh clone.
            val response = (if (isExecuted) clone() else this).execute()
            // Throwing sends an early 429 into the retry branch below.
            if (response.code() == 429 && attempt < attemptCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                        e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }

            val shouldRetry = attempt != attemptCount - 1 &&
                    (if (e is HttpException) e.code() == 429 else e is IOException)
            if (!shouldRetry) throw e

            val delayMs = run {
                // With a base of 100, attempt 0 waits 0 ms, attempt 1 waits 100 ms and attempt 2
                // waits 400 ms.
                val backoffDelay = attempt * attempt * retryBaseDelay
                if (e is HttpException) {
                    // A Retry-After of "2" gives 2010 ms, never less than the base; a value that
                    // does not parse falls back to backoff.
                    e.response()?.headers()?.get("Retry-After")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { header ->
                            try {
                                ((header.toLong() * 1000 + 10).coerceAtLeast(retryBaseDelay))
                            } catch (_: NumberFormatException) {
                                null
                            }
                        } ?: backoffDelay
                } else {
                    backoffDelay
                }
            }
            delay(delayMs)
        }
    }
    // Reached only when attemptCount is zero or less, because every pass otherwise returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
