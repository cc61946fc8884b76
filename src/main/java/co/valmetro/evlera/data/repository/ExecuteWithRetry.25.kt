/*
 * Runs a Retrofit call synchronously and retries it on I/O errors and on HTTP 429. Between
 * attempts it waits with quadratic backoff, or for the server's Retry-After delay. Timeouts are
 * logged through ResponseValidator before deciding whether to retry. The last attempt returns
 * whatever response it gets, including a 429, or rethrows its error.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun Call<Unit>.executeWithRetry(
    maxAttempts: Int,
    initialDelay: Long
): Response<Unit> {
    for (attempt in 0 until maxAttempts) {
        // Quadratic backoff: with initialDelay 100, failing attempts 0, 1 and 2 wait 0, 100 and
        // 400 ms.
        var delayMillis = attempt * attempt * initialDelay

        try {
            // A Call can run only once, so retries execute a clone.
            val response = if (isExecuted) clone().execute() else execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeoutException =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException

            if (isTimeoutException || e is InterruptedIOException && e.message?.contains(
                    "timeout",
                    ignoreCase = true
                ) == true || e is SocketTimeoutException
            ) {
                val endpoint = request().url.toUri().toString()
                ResponseValidator.logTimeout(endpoint, e)
            }

            val shouldRetry = if (e is HttpException) e.code() == 429 else e is IOException
            if (attempt == maxAttempts - 1 || !shouldRetry) throw e

            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.let {
                    try {
                        // Retry-After seconds plus 10 ms, never below initialDelay, so a value of
                        // "2" gives 2010 ms.
                        delayMillis = (it.toLong() * 1000 + 10).coerceAtLeast(initialDelay)
                    } catch (ignored: NumberFormatException) {
                        // Keep the backoff delay when Retry-After is not a number
                    }
                }
            }

            delay(delayMillis)
        }
    }
    // Reached only when maxAttempts is zero or less, because the last attempt either returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
