/*
 * Executes a Retrofit call up to the given number of attempts and returns the first response it
 * keeps. Only 429 responses and IOExceptions are retried. A non-final 429 is thrown on purpose so
 * it enters the same catch path as I/O failures. Delays grow quadratically unless a numeric
 * Retry-After header overrides them.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Executes a Retrofit [Call] with retry logic, quadratic backoff, and timeout logging.
 */
internal class RequestRecommendListAttempt<T>(
    private val attempts: Int,
    private val baseDelay: Long,
    private val call: Call<WResponse<T>>
) {
    /**
     * Executes the request with the configured retry policy.
     */
    suspend fun run(): Response<WResponse<T>> {
        for (i in 0 until attempts) {
            // This is the pause after attempt i fails. With a baseDelay of 100, failures on
            // attempts 0, 1 and 2 wait 0, 100 and 400 ms.
            val waitTimeMs = baseDelay * (i * i)
            try {
                // A Retrofit call can execute only once, so later attempts run a fresh clone.
                val response = if (call.isExecuted) call.clone() else call
                val result = response.execute()
                if (result.code() == 429 && i < attempts - 1) throw HttpException(result)
                return result
            } catch (e: Exception) {
                // Timeouts are logged with the request URL whether or not the attempt is retried.
                val isTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    e is InterruptedByTimeoutException) {
                    true
                } else {
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
                }

                if (isTimeout) {
                    val url = call.request().url.toUri().toString()
                    ResponseValidator.logTimeout(url, e)
                }

                val isLastAttempt = i == attempts - 1
                val isRetryable = (e is HttpException && e.code() == 429) || e is IOException

                // Every other exception, and any failure on the final attempt, propagates to the
                // caller.
                if (isLastAttempt || !isRetryable) {
                    throw e
                }

                val delayMs = if (e is HttpException) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        try {
                            ((retryAfter.toLong() * 1000 + 10)).coerceAtLeast(baseDelay)
                        } catch (nfe: NumberFormatException) {
                            waitTimeMs
                        }
                    } else waitTimeMs
                } else waitTimeMs

                delay(delayMs)
            }
        }
        // This is reachable only when attempts is zero or negative, since the final iteration
        // always returns or throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
