/*
 * Runs a report call up to maxRetries times, waiting longer after each failure. Only IO errors and
 * HTTP 429 are retried. Timeouts are logged through ResponseValidator before the retry decision. A
 * Retry-After header on a 429 replaces the computed wait.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.report.ReportResponse
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun executeWithRetry(maxRetries: Int, baseDelayMillis: Long, call: Call<ReportResponse>): Response<ReportResponse> {
    for (attempt in 0 until maxRetries) {
        // The wait grows with the square of the attempt index. With a 100 ms base, failures on
        // attempts 0, 1 and 2 wait 0, 100 and 400 ms.
        var delayMs = baseDelayMillis * attempt * attempt
        try {
            // A Retrofit Call can run only once, so every later attempt executes a fresh clone.
            val attemptCall = if (call.isExecuted) call.clone() else call
            val response = attemptCall.execute()
            // A 429 on a non-final attempt is thrown so the catch below can retry it. On the last
            // attempt, the 429 response is returned as is.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeout: API 26+ InterruptedByTimeoutException, an interrupted IO with a timeout message, or a socket timeout
            val isTimeoutException = (
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            )

            // Log timeouts
            if (isTimeoutException) {
                ResponseValidator.logTimeout(
                    call.request().url.toUri().toString(),
                    e
                )
            }

            // Only HTTP 429 and IO errors are retried, never on the last attempt
            if (attempt == maxRetries - 1 || !(if (e is HttpException) e.code() == 429 else e is IOException)) {
                // Rethrowing here ends the loop, so the last attempt never reaches the delay.
                throw e
            }

            if (e is HttpException) {
                val retryAfterHeader = e.response()?.headers()?.get("Retry-After")
                if (!retryAfterHeader.isNullOrEmpty()) {
                    try {
                        val serverDelaySeconds = retryAfterHeader.toLong()
                        // A seconds value overrides the backoff: "2" gives 2010 ms, while "0"
                        // gives 10, which is raised to baseDelayMillis. A value toLong cannot
                        // parse leaves the quadratic delay.
                        delayMs = (serverDelaySeconds * 1000 + 10) // + 10 buffer
                            .coerceAtLeast(baseDelayMillis)
                    } catch (_: NumberFormatException) {}
                }
            }

            delay(delayMs)
        }
    }
    // This is reached only when maxRetries is zero or negative. Otherwise every attempt returns,
    // throws, or goes on to the next one.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
