/*
 * Runs a saved Retrofit call up to maxAttempts times, retrying HTTP 429 responses and I/O failures
 * after a delay that grows with the square of the attempt index or follows Retry-After; timeouts
 * are logged along the way.
 */
package co.valmetro.evlera.data.repository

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

private suspend fun sendJoinExecuteToResult(
    maxAttempts: Int,
    baseDelayMillis: Long,
    savedCall: Call<Unit>,
): Response<Unit> {
    repeat(maxAttempts) { attempt ->
        var delayTime = baseDelayMillis * (attempt * attempt)
        try {
            // A Retrofit call can run only once, so retries execute a clone.
            val response = (if (savedCall.isExecuted) savedCall.clone() else savedCall).execute()
            // Throwing sends a non-final 429 down the retry path; on the last attempt a 429 is
            // returned as a normal response.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeoutException = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException ||
                    e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true ||
                    e is SocketTimeoutException
            if(isTimeoutException) {
                val requestUrlString = savedCall.request().url.toUri().toString()
                ResponseValidator.logTimeout(requestUrlString, e)
            }
            val isRetryableException = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            // Non-retryable errors, and any failure on the last attempt, reach the caller
            // unchanged.
            if (attempt == maxAttempts - 1 || !isRetryableException) throw e
            // A parsable Retry-After header replaces the delay, never going below the base delay
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    // A header of "30" gives a 30010 ms delay, while a non-numeric value keeps the
                    // backoff.
                    val retryAfterValue = retryAfter.toLongOrNull()?.times(1000)?.plus(10)
                    if (retryAfterValue != null) {
                        delayTime = retryAfterValue.coerceAtLeast(baseDelayMillis)
                    }
                }
            }
            delay(delayTime)
        }
    }
    // Reached only when maxAttempts is zero or less, since otherwise the last pass returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
