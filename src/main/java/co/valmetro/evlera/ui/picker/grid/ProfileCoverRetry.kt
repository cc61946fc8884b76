/*
 * Executes a Retrofit profile cover call up to maxRetries times, cloning it after the first use
 * and sleeping between attempts. Only IO errors and HTTP 429 are retried. A 429 may set the wait
 * from a numeric Retry-After header. Timeouts are logged on every attempt. The final attempt
 * returns or rethrows whatever it gets.
 */
package co.valmetro.evlera.ui.picker.grid

import android.os.Build
import co.valmetro.evlera.base.model.community.member.ProfileCover
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
internal suspend fun executeWithRetry(
    maxRetries: Int,
    retryBaseDelayMillis: Long,
    call: Call<ProfileCover>,
): Response<ProfileCover> {
    // If maxRetries is zero or less the loop is skipped and the IllegalStateException at the end
    // is thrown.
    for (attempt in 0 until maxRetries) {
        // Quadratic backoff; on HTTP 429 a Retry-After header may replace it
        val delayTimeMillis = attempt * attempt * retryBaseDelayMillis
        try {
            // A Retrofit call runs only once, so later attempts use a clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // A 429 on the last attempt is returned as a normal response rather than thrown.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)
                    || (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true)
                    || e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // The last attempt rethrows any error, retryable or not.
            if (attempt == maxRetries - 1) throw e

            // An HttpException can only come from the 429 check above; other non-IO exceptions
            // stop the loop at once.
            val isRetryable = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            if (isRetryable) {
                var actualDelay = delayTimeMillis
                if (e is HttpException) {
                    val retryAfterSeconds = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfterSeconds.isNullOrEmpty()) {
                        try {
                            // Seconds in ms plus 10 go through clampDelay; a non-numeric value such
                            // as an HTTP date keeps the quadratic delay.
                            actualDelay = (retryAfterSeconds.toLong() * 1000 + 10).coerceAtLeast(retryBaseDelayMillis)
                        } catch (_: NumberFormatException) {
                        }
                    }
                }
                delay(actualDelay)
            } else {
                throw e
            }
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
