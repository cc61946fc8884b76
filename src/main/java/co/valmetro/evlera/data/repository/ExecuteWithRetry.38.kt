/*
 * Executes a Retrofit call synchronously up to maxAttempts times, retrying only after an
 * IOException or a 429 response and waiting between attempts. The wait grows quadratically, but a
 * numeric Retry-After header overrides it. Timeouts are logged through ResponseValidator before
 * the retry decision. Any other status, including a 429 on the last attempt, is returned as a
 * normal response.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

suspend fun Call<WResponse<PurchasedDigitalCode>>.executeWithRetry(
    maxAttempts: Int,
    baseDelay: Long
): Response<WResponse<PurchasedDigitalCode>> {
    var delay: Long

    for (i in 0 until maxAttempts) {
        // Quadratic backoff: 0, 1, 4, 9, ... times the base delay
        delay = i * i * baseDelay
        try {
            // A Retrofit Call can be executed only once, so each retry runs a fresh clone.
            val callToExecute = if (this.isExecuted) this.clone() else this
            val response = callToExecute.execute()
            // Throwing routes a 429 into the catch block's retry and Retry-After handling. On the
            // last attempt the 429 is returned instead.
            if (response.code() == 429 && i < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    (e is SocketTimeoutException)

            if (isTimeout) {
                ResponseValidator.logTimeout(this.request().url.toUri().toString(), e)
            }

            // A 500, for example, never reaches this check: it is returned above and not retried.
            if (i == maxAttempts - 1 || (e !is IOException && (e !is HttpException || e.code() != 429))) {
                throw e
            }

            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    val seconds = retryAfter.toLongOrNull()
                    if (seconds != null) {
                        // A numeric Retry-After overrides the backoff: "30" gives 30010, never
                        // below baseDelay.
                        delay = (seconds * 1000 + 10).coerceAtLeast(baseDelay)
                    }
                }
            }
            // With baseDelay 100, the third attempt (i=2) waits 400 ms.
            kotlinx.coroutines.delay(delay)
        }
    }
    // Reached only when maxAttempts is zero or negative, because the last attempt either returns
    // or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
