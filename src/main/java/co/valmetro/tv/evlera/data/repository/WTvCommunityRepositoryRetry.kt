/*
 * Executes a Retrofit call synchronously for up to a given number of attempts. It retries only on
 * I/O errors and HTTP 429, waiting either a quadratic backoff or the Retry-After delay between
 * attempts. Timeout exceptions are logged before the retry decision is made, and the failure of
 * the last attempt is rethrown.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import util.MathUtils
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun <T> executeWithRetry(retries: Int, baseDelayMs: Long, call: Call<T>): Response<T> {
    val currentCall = call
    for (i in 0 until retries) {
        // The wait is the attempt index squared times the base: with a 100 ms base, failures on
        // attempts 0, 1 and 2 wait 0, 100 and 400 ms.
        val delayMs = i * i * baseDelayMs // quadratic backoff
        try {
            // A Retrofit Call can be executed only once, so a call that has already run is cloned
            // for each retry.
            val response = (if (currentCall.isExecuted) currentCall.clone() else currentCall).execute()
            // On the last attempt a 429 response is returned as is instead of being thrown.
            if (response.code() == 429 && i < retries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> true
                e is SocketTimeoutException -> true
                else -> false
            }

            if (isTimeout) {
                val url = currentCall.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }

            if (i == retries - 1) {
                throw e // Rethrow the final exception if all retries are exhausted
            }
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429 // Too Many Requests
                is IOException -> true // Network errors
                else -> false
            }
            
            if (shouldRetry) {
                var finalDelayMs = delayMs
                if (e is HttpException) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        try {
                            val delaySeconds = retryAfter.toLong()
                            // Retry-After is read as seconds: "2" gives 2010 ms, which is then
                            // passed with baseDelayMs to MathUtils.coerceAtLeast.
                            finalDelayMs = MathUtils.coerceAtLeast(delaySeconds * 1000 + 10, baseDelayMs)
                        } catch (ignored: NumberFormatException) {
                            // Not a number: keep the backoff delay
                        }
                    }
                }
                delay(finalDelayMs)
            } else {
                throw e
            }
        }
    }
    // Reached only when retries is zero or negative, since every pass through the loop returns,
    // throws or goes on to the next attempt.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
