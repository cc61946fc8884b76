/*
 * Runs a Retrofit call synchronously up to maxAttempts times, retrying only after an IOException
 * or a 429 status and suspending between tries. A 429 on an earlier attempt is thrown as an
 * HttpException so that it takes the catch path, while a 429 on the last attempt is returned as
 * is.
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

suspend fun <T> executeWithRetry(
    maxAttempts: Int,
    initialDelayMs: Long,
    call: Call<T>
): Response<T> {
    repeat(maxAttempts) { attempt ->
        val baseDelayMs = initialDelayMs * attempt * attempt
        try {
            // A Retrofit Call can execute only once, so later attempts execute a fresh clone.
            val response = (if (call.isExecuted) call.clone() else call).execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            // The last attempt rethrows any failure instead of waiting again.
            if (attempt == maxAttempts - 1) throw e

            val isRetryable = e is HttpException && e.code() == 429 || e is IOException
            if (!isRetryable) throw e

            // A numeric Retry-After header overrides the backoff, so "3" waits 3010 ms. A
            // non-numeric header or no header falls back to baseDelayMs.
            val delayMs: Long = if (e is HttpException) {
                e.response()
                    ?.headers()
                    ?.get("Retry-After")
                    ?.takeUnless { it2 -> it2.isEmpty() }
                    ?.let {
                        // Retry-After value plus padding, never below the initial delay
                        val retryAfterSeconds = it.toLongOrNull() ?: return@let null
                        (retryAfterSeconds * 1000 + 10).coerceAtLeast(initialDelayMs)
                    }
                    ?: baseDelayMs
            } else {
                baseDelayMs
            }

            delay(delayMs)
        }
    }

    // Reached only when no attempt was made
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
