/*
 * Runs a Retrofit call synchronously up to a given number of attempts, retrying only on IO
 * failures and on HTTP 429 responses before the last attempt. Each retry waits for a quadratic
 * backoff or, for 429, a delay taken from the Retry-After header; timeouts are logged with the
 * request URL.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import nz.u_2
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun <T> Call<T>.executeWithRetry(
    maxAttempts: Int,
    baseDelayMs: Long,
): Response<T> {
    repeat(maxAttempts) { attempt ->
        // Quadratic backoff from the base delay
        val backoffMs = attempt * attempt * baseDelayMs
        try {
            // A Retrofit call can execute only once, so later attempts run a clone.
            val attemptCall = if (isExecuted) clone() else this
            val response = attemptCall.execute()
            // A 429 on the final attempt is returned as a normal response instead of thrown.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (exception: Exception) {
            if (exception.isTimeoutError()) {
                val url = request().url.toUri().toString()
                ResponseValidator.logTimeout(url, exception)
            }
            val isLast = attempt == maxAttempts - 1
            val isRetryable = when (exception) {
                is HttpException -> exception.code() == 429
                is IOException -> true
                else -> false
            }
            // Non-retryable errors, and any error on the final attempt, propagate unchanged.
            if (isLast || !isRetryable) throw exception
            // Retry-After replaces the backoff when the header holds a number
            val delayMs = if (exception is HttpException) {
                exception.response()?.headers()?.get("Retry-After")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        try {
                            u_2.v(it.toLong() * 1000 + 10, baseDelayMs)
                        } catch (e: NumberFormatException) {
                            backoffMs
                        }
                    }
                    ?: backoffMs
            } else {
                backoffMs
            }
            delay(delayMs)
        }
    }
    // Reached only when maxAttempts is zero or less, since the final loop pass always returns or
    // throws.
    error("Unknown exception from executeWithRetry")
}

private fun Exception.isTimeoutError(): Boolean =
    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this is InterruptedByTimeoutException) ||
            (this is InterruptedIOException && message?.contains("timeout", ignoreCase = true) == true) ||
            this is SocketTimeoutException
