/*
 * Runs a Retrofit call up to attemptLimit times, retrying on I/O errors and HTTP 429 and logging
 * timeouts on the way. Each failed attempt either rethrows or waits, with a quadratic backoff
 * unless a numeric Retry-After header sets the delay.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import nz.u
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun <T> Call<T>.executeWithRetry(
    attemptLimit: Int,
    retryDelayMillis: Long,
): Response<T> {
    var currentAttempt = 0

    while (currentAttempt < attemptLimit) {
        try {
            // A Retrofit call can be executed only once, so later attempts run a clone.
            val callForExecute = if (isExecuted) clone() else this
            val response = callForExecute.execute()
            // A 429 before the last attempt is thrown so the catch block retries it; on the last
            // attempt it is returned as is.
            if (response.code() == 429 && currentAttempt < attemptLimit - 1) throw HttpException(response)
            return response
        } catch (error: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && error is InterruptedByTimeoutException) ||
                (error is InterruptedIOException && error.message?.contains("timeout", ignoreCase = true) == true) ||
                error is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(
                    request().q().Z().toString(),
                    error
                )
            }
            // The last attempt rethrows every error, retryable or not.
            if (currentAttempt == attemptLimit - 1) {
                throw error
            }

            val shouldRetry = when (error) {
                is HttpException -> error.code() == 429
                is IOException -> true
                else -> false
            }

            if (!shouldRetry) {
                throw error
            }

            // With retryDelayMillis 100 the waits are 0, 100 and 400 ms after attempts 0, 1 and 2.
            var delayMillis = retryDelayMillis * currentAttempt * currentAttempt
            if (error is HttpException) {
                getRetryAfterMillis(error.response(), retryDelayMillis)?.let { delayMillis = it }
            }

            delay(delayMillis)
            currentAttempt++
        }
    }

    // Reached only when attemptLimit is zero or negative.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

private fun getRetryAfterMillis(
    response: retrofit2.Response<*>?,
    retryDelayMillis: Long,
): Long? {
    val retryAfterHeader = response?.headers()?.get("Retry-After")
    if (retryAfterHeader.isNullOrEmpty()) {
        return null
    }

    // The header is read as whole seconds plus 10 ms; a non-numeric value yields null, so the
    // quadratic delay stands.
    return try {
        u.v(
            retryAfterHeader.toLong() * 1000 + 10,
            retryDelayMillis,
        )
    } catch (_: NumberFormatException) {
        null
    }
}
