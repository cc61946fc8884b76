/*
 * Runs a Retrofit call for VodStatus synchronously and tries it up to maxAttempts times,
 * suspending between tries. An IOException or an HTTP 429 is retried. Any other exception, or any
 * failure on the final try, goes to the caller. Timeouts are passed to
 * ResponseValidator.logTimeout before the retry decision is made.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.media.VodStatus
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executePaidVodStatus(
    maxAttempts: Int,
    delayMillis: Long,
    call: Call<VodStatus>
): Response<VodStatus> {
    var attempt = 0
    while (attempt < maxAttempts) {
        // Quadratic backoff; a Retry-After header on HTTP 429 replaces it
        var sleepTime = (attempt * attempt) * delayMillis
        try {
            // A Retrofit Call can be executed only once, so each later try runs a clone of it.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // A 429 is thrown so that it takes the retry path in the catch block. On the final
            // try, the 429 response is returned as it is.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException &&
                                e.message?.contains("timeout", ignoreCase = true) == true) ||
                        e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            when {
                attempt == maxAttempts - 1 -> throw e
                e is HttpException && e.code() == 429 -> {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    retryAfter?.takeIf { it.isNotEmpty() }?.let {
                        try {
                            // Seconds become milliseconds plus a 10 ms margin, and the result is
                            // never below delayMillis. For example, "3" with a delayMillis of 500
                            // gives 3010. A non-numeric value keeps the quadratic delay.
                            sleepTime = (it.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                        } catch (ignore: NumberFormatException) {
                        }
                    }
                }

                e is IOException -> Unit
                else -> throw e
            }
            delay(sleepTime)
        }
        attempt++
    }
    // This line is reached only when maxAttempts is zero or negative, because the final try always
    // either returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
