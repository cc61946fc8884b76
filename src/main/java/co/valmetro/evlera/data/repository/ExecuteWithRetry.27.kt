/*
 * Executes a translate call up to attempts times, retrying only on IOException or HTTP 429, and
 * waits between tries with quadratic backoff or the server's Retry-After value.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.directmessage.DmTranslateMessage
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import util.MathUtils
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun executeWithRetry(
    attempts: Int,
    baseDelay: Long,
    call: Call<DmTranslateMessage>
): Response<DmTranslateMessage> {
    for (attempt in 0 until attempts) {
        // The backoff grows with the square of the attempt index: with baseDelay 100 it is 0, 100
        // and 400 ms for attempts 0, 1 and 2.
        val delayMillis = baseDelay * (attempt * attempt)
        try {
            // A Retrofit Call can run only once, so later attempts run a fresh clone of the same
            // request.
            val currentCall = if (call.isExecuted) call.clone() else call
            val resp = currentCall.execute()
            // A 429 before the last attempt is thrown so that the catch block retries it; on the
            // last attempt it is returned like any other response.
            if (resp.code() == 429 && attempt < attempts - 1) throw HttpException(resp)
            return resp
        } catch (t: Exception) {
            // Report timeouts together with the request URL
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && t is InterruptedByTimeoutException) ||
                (t is InterruptedIOException && t.message?.contains("timeout", ignoreCase = true) == true) ||
                t is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), t)
            }

            val isLastAttempt = attempt == attempts - 1
            val isRetryableError = when (t) {
                is HttpException -> t.code() == 429 // Too Many Requests
                is IOException -> true
                else -> false
            }

            if (isLastAttempt || !isRetryableError) {
                throw t
            } else {
                // Handle Retry-After header for HTTP exceptions
                val effectiveDelay = if (t is HttpException) {
                    val retryAfter = t.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        try {
                            // Retry-After is read as seconds, so "3" gives 3010 ms before
                            // clamping; a non-numeric value falls back to the backoff.
                            MathUtils.clampDelay(retryAfter!!.toLong() * 1000 + 10, baseDelay)
                        } catch (ignore: NumberFormatException) {
                            delayMillis
                        }
                    } else {
                        delayMillis
                    }
                } else {
                    delayMillis
                }
                delay(effectiveDelay)
            }
        }
    }

    // This is reached only when attempts is below 1, because the final loop pass always either
    // returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
