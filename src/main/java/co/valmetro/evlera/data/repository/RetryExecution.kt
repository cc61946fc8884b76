/*
 * Runs a Retrofit call synchronously up to maxAttempts times and retries HTTP 429 and I/O
 * failures, waiting either for a quadratic backoff or for the Retry-After header. Timeout
 * exceptions are logged with the request URL before the retry decision. The last attempt's
 * response is returned whatever its code, and the last attempt's exception is rethrown after the
 * loop.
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

/** Executes `call` with retry and returns the raw `Response<T>`. */
internal suspend fun <T> executeWithRetry(
    maxAttempts: Int,
    baseDelayMillis: Long,
    call: Call<T>,
): Response<T> {
    var lastThrowable: Throwable? = null
    for (attempt in 0 until maxAttempts) {
        // Backoff grows with the square of the attempt: with base 100 it waits 0, 100 and 400 ms
        // after failures on attempts 0, 1 and 2.
        val delayMillis = baseDelayMillis * attempt * attempt
        try {
            // A Retrofit Call can execute only once, so later attempts run a clone of it.
            val cloned = if (call.isExecuted) call.clone() else call
            val response = cloned.execute()
            // Only non-final attempts turn a 429 into an exception; the last attempt hands the 429
            // response back.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeouts are reported together with the request URL
            val isThrowableToLog = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", true) == true) ||
                    e is SocketTimeoutException
            if (isThrowableToLog) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }

            // The last attempt records any exception instead of retrying, and the loop then ends
            // so that it is thrown below.
            lastThrowable = if (attempt == maxAttempts - 1) {
                e
            } else {
                val shouldRetry = (e as? HttpException)?.code() == 429 ||
                        (e is IOException && e !is HttpException)
                // Anything other than a 429 or an I/O error propagates at once, with no further
                // attempts.
                if (!shouldRetry) {
                    throw e
                }

                val retryAfter = (e as? HttpException)
                    ?.response()
                    ?.headers()
                    ?.get("Retry-After")
                val retryDelay = if (retryAfter.isNullOrEmpty()) {
                    delayMillis
                } else {
                    try {
                        // Retry-After plus 10, never below the base: "5" with base 100 gives 5010.
                        retryAfter.toLong()
                            .times(1000)
                            .plus(10)
                            .coerceAtLeast(baseDelayMillis)
                    } catch (_: NumberFormatException) {
                        delayMillis
                    }
                }
                val retryDelayMillis = retryDelay
                delay(timeMillis = retryDelayMillis)
                continue
            }
        }
    }
    // A null lastThrowable is possible only when maxAttempts is zero or negative and the loop
    // never ran.
    throw lastThrowable ?: IllegalStateException("Unknown exception from executeWithRetry")
}
