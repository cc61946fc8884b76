/*
 * Executes a Retrofit call up to maxRetries times, retrying only on an IOException or an HTTP 429,
 * and waits between attempts by a quadratic backoff or the server's Retry-After value.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal class SearchMessageRetry<T>(
    private val maxRetries: Int,
    private val baseDelay: Long,
    private val call: Call<T>,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun executeWithRetry(): Response<T> {
        repeat(maxRetries) { i ->
            val delayMillis = baseDelay * i * i
            return try {
                // A Retrofit Call can execute only once, so later attempts run a fresh clone.
                val currentCall = if (call.isExecuted) call.clone() else call
                val response = currentCall.execute()
                // A 429 before the last attempt is thrown so it enters the retry path; on the last
                // attempt it is returned as an ordinary response.
                if (response.code() == HTTP_TOO_MANY_REQUESTS && i < maxRetries - 1) throw HttpException(response)
                response
            } catch (e: Exception) {
                val isTimeout = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                    e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> true
                    e is SocketTimeoutException -> true
                    else -> false
                }

                if (isTimeout) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }

                val isRetryable = if (e is HttpException) e.code() == HTTP_TOO_MANY_REQUESTS else e is IOException
                if (i == maxRetries - 1 || !isRetryable) {
                    throw e
                }
                // Prefer the server's Retry-After value, but never wait less than the base delay.
                val retryAfter = if (e is HttpException) {
                    e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.let {
                        // Retry-After is read as seconds: "2" gives 2*1000+10 = 2010 ms, and a
                        // non-numeric value falls back to the quadratic delay.
                        try {
                            (it.toLong() * 1000 + HTTP_MORE_DELAY).coerceAtLeast(baseDelay)
                        } catch (_: NumberFormatException) {
                            null
                        }
                    }
                } else {
                    null
                }
                delay(retryAfter ?: delayMillis)
                return@repeat
            }
        }
        // This is reached only when maxRetries is below 1, because otherwise every pass returns,
        // throws or continues to the next attempt.
        error("Unknown exception from executeWithRetry")
    }

    companion object {
        private const val HTTP_TOO_MANY_REQUESTS = 429
        private const val HTTP_MORE_DELAY = 10
    }
}
