/*
 * Runs a Retrofit call for purchased digital codes up to retryTimes times, and retries on HTTP 429
 * and on I/O failures. One catch block logs timeouts, rethrows on the last attempt or on a failure
 * that can't be retried, and otherwise waits before the next try.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import api.response.ResponseValidator as TimeoutLogger
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

suspend fun Call<WResponse<PurchasedDigitalCode>>.executeWithRetry(
    retryTimes: Int,
    initialDelay: Long,
): Response<WResponse<PurchasedDigitalCode>> {
    repeat(retryTimes) { i ->
        try {
            // A Retrofit Call can run only once, so each later attempt executes a clone of it.
            val response = (if (this.isExecuted) this.clone() else this).execute()
            // A 429 is thrown only to reach the retry path; on the last attempt it is returned to
            // the caller as a normal response.
            if (response.code() == 429 && i < retryTimes - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeoutException = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                e is InterruptedIOException && e.message?.contains("timeout", true) == true -> true
                e is SocketTimeoutException -> true
                else -> false
            }
            if (isTimeoutException) {
                TimeoutLogger.logTimeout(request().url.toUri().toString(), e)
            }
            val isRetryable = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (i == retryTimes - 1 || !isRetryable) {
                throw e
            }
            // Quadratic backoff; a Retry-After header overrides it
            var backoffTime = initialDelay * (i * i)
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    retryAfter.toLongOrNull()?.let { retryAfterSeconds ->
                        backoffTime = (retryAfterSeconds * 1000 + 10).coerceAtLeast(initialDelay)
                    }
                }
            }
            // Attempt 0 waits 0 ms. With initialDelay 500, attempts 1 and 2 wait 500 and 2000 ms,
            // while a Retry-After of 3 gives 3010 ms.
            delay(backoffTime)
        }
    }
    // This is reached only when retryTimes is zero or less, since the last pass of the loop always
    // returns or rethrows.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
