/*
 * Executes a Retrofit call synchronously up to attemptsMax times, waiting between tries with a
 * quadratic backoff or a Retry-After delay. IOExceptions and 429 responses are retried, and a 429
 * is turned into an HttpException on every attempt but the last. Other exceptions, and any failure
 * on the last attempt, are rethrown. Timeouts are logged on each attempt before that decision.
 */
package co.valmetro.tv.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import util.MathUtils

suspend fun executeWithRetry(
    call: Call<CommunityMediaModel>,
    attemptsMax: Int,
    backoffUnitMs: Long
): Response<CommunityMediaModel> {
    var attempt = 0
    // When attemptsMax is 0 or less, the loop never runs and the IllegalStateException at the end
    // is thrown.
    while (attempt < attemptsMax) {
        // Backoff grows with the square of the attempt number.
        var backoffMs = attempt * attempt * backoffUnitMs
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val attemptCall = if (call.isExecuted) call.clone() else call
            val response = attemptCall.execute()
            // On the last attempt a 429 is returned as a normal response instead of being retried.
            if (response.code() == 429 && attempt < attemptsMax - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (e is InterruptedByTimeoutException) || (e is InterruptedIOException && e.message
                    ?.contains("timeout", ignoreCase = true) == true) || (e is SocketTimeoutException)
            } else {
                (e is InterruptedIOException && e.message
                    ?.contains("timeout", ignoreCase = true) == true) || (e is SocketTimeoutException)
            }
            if (isTimeout) {
                val logEndpoint = call.request().url.toUri().toString()
                ResponseValidator.logTimeout(logEndpoint, e)
            }
            // The final attempt rethrows whatever it caught, even a retryable error.
            if (attempt == attemptsMax - 1) {
                throw e
            }
            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (!shouldRetry) {
                throw e
            }
            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.let { retryAfterHeader ->
                    if (retryAfterHeader.isNotEmpty()) {
                        try {
                            // For example, "Retry-After: 3" gives 3010 ms. A value that is not a
                            // whole number, such as an HTTP date, keeps the quadratic backoff.
                            val retryAfterMs = retryAfterHeader.toLong() * 1000 + 10
                            backoffMs = MathUtils.coerce(retryAfterMs, backoffUnitMs)
                        } catch (ignored: NumberFormatException) {}
                    }
                }
            }
            delay(backoffMs)
        }
        attempt++
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
