/*
 * Executes a Retrofit live-status call synchronously for up to retryCount attempts. It retries on
 * an IOException or a 429 status and suspends between attempts. Timeouts are logged through
 * ResponseValidator. Other errors, and any failure on the last attempt, go back to the caller.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.video.live.LiveStatus
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

suspend fun executeLiveStatusWithRetry(
    retryCount: Int,
    delay: Long,
    call: Call<LiveStatus>,
): Response<LiveStatus> {
    for (attempt in 0 until retryCount) {
        try {
            // A Retrofit Call can run only once, so each attempt after the first executes a fresh
            // clone.
            val callCopy = if (call.isExecuted) call.clone() else call
            val response = callCopy.execute()
            // A 429 is thrown here so the catch block can retry it; on the last attempt the 429
            // response is returned as is.
            if (response.code() == 429 && attempt < retryCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeouts are reported before deciding whether to retry
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException) {
                val url = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }

            if (attempt == retryCount - 1) throw e

            val shouldRetry = if (e is HttpException) {
                e.code() == 429
            } else e is IOException

            if (!shouldRetry) throw e

            val errorDelay = if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    // Retry-After is read as seconds, e.g. "3" gives 3010 ms, never less than
                    // delay.
                    try {
                        (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delay)
                    } catch (nfe: NumberFormatException) {
                        delay * (attempt * attempt)
                    }
                } else {
                    // Quadratic backoff: with delay 100, attempt 0 waits 0 ms, attempt 1 waits 100
                    // ms and attempt 2 waits 400 ms.
                    delay * (attempt * attempt)
                }
            } else {
                delay * (attempt * attempt)
            }

            delay(errorDelay)
        }
    }
    // Reached only when retryCount is zero or negative, because otherwise every attempt returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
