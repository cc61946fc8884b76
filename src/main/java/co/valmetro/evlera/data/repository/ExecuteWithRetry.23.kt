/*
 * Executes a Retrofit call up to maxAttempts times and retries only on IO errors and HTTP 429.
 * Each timeout is logged with the request URL, and the last failure is rethrown. The wait between
 * attempts grows with the square of the attempt index, unless a numeric Retry-After header sets it
 * through MathUtils.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import util.MathUtils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun Call<Unit>.executeWithRetry(maxAttempts: Int, initialDelay: Long): Response<Unit> {
    repeat(maxAttempts) { attempt ->
        val currentDelay = attempt * attempt * initialDelay
        try {
            // A Retrofit call can run only once, so later attempts use a fresh clone.
            val call = if (isExecuted) clone() else this
            val response = call.execute()
            // Throwing here sends an early 429 into the retry path, while a 429 on the final
            // attempt is returned as an ordinary response.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException

            if (isTimeout) {
                val url = this.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }

            val isLastAttempt = attempt == maxAttempts - 1
            val isRetryable = e is HttpException && e.code() == 429 || e is IOException

            if (isLastAttempt || !isRetryable) {
                throw e
            }

            var dynamicDelay = currentDelay

            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // A Retry-After of "3" gives 3010 ms. An HTTP-date value fails toLong and
                        // keeps the quadratic delay.
                        val ms = retryAfter.toLong() * 1000 + 10
                        dynamicDelay = MathUtils.retryDelayMillis(ms, initialDelay)
                    } catch (_: NumberFormatException) {
                        // Ignore invalid Retry-After values
                    }
                }
            }

            delay(dynamicDelay)
        }
    }
    // Reached only when maxAttempts is zero or less, because every pass of the loop otherwise
    // returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
