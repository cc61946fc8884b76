/*
 * Runs a Retrofit emotion call synchronously, retrying on I/O errors and HTTP 429 with growing
 * delays between attempts. Each attempt uses the call itself or a clone once it has run, timeouts
 * are logged with the request URL before the retry decision, and a numeric Retry-After header
 * replaces the computed delay.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import android.os.Build
import co.valmetro.evlera.base.model.community.emotion.Emotion
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import api.response.ResponseValidator as TimeoutLogger
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun Call<Emotion>.executeWithRetry(
    retries: Int,
    initialDelayMs: Long
): Response<Emotion> {
    // With retries of zero or less the body never runs and the final exception is thrown.
    repeat(retries) { attempt ->
        // Quadratic backoff: attempt² × base delay
        var currentDelay = attempt * attempt * initialDelayMs
        try {
            // A Retrofit call can execute only once, so later attempts run a clone.
            val callToExecute = if (isExecuted) clone() else this
            val response = callToExecute.execute()
            // A 429 is turned into an exception to enter the retry path, except on the last
            // attempt, where the response is returned as is.
            if (response.code() == 429 && attempt < retries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimedOut = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        e is InterruptedByTimeoutException -> true

                e is InterruptedIOException &&
                        e.message?.contains("timeout", ignoreCase = true) == true -> true

                e is SocketTimeoutException -> true
                else -> false
            }
            if (isTimedOut) {
                val url = request().url.toUri().toString()
                TimeoutLogger.logTimeout(url, e)
            }
            val shouldRetry = attempt < retries - 1 && when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            if (!shouldRetry) throw e

            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.let { retryAfter ->
                    try {
                        // Retry-After is read as seconds: "3" gives 3010 ms, never less than
                        // initialDelayMs.
                        currentDelay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelayMs)
                    } catch (ignored: NumberFormatException) {
                        // A non-numeric Retry-After keeps the computed delay
                    }
                }
            }
            delay(currentDelay)
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
