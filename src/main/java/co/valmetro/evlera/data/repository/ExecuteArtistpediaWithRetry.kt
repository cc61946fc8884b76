/*
 * Runs a Retrofit call with a String body, retrying on I/O failures and HTTP 429 with a wait that
 * grows with the square of the attempt index. Timeouts are reported to ResponseValidator before
 * deciding whether to retry, and a numeric Retry-After header replaces the computed wait. On the
 * last attempt, failures are rethrown and a 429 response is returned as is.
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

/**
 * Executes [call], retrying with a growing delay on I/O errors and HTTP 429,
 * honouring a Retry-After header when present.
 */
internal suspend fun executeArtistpediaWithRetry(
    maxAttempts: Int,
    delayMillis: Long,
    call: Call<String>
): Response<String> {
    for (attempt in 0..<maxAttempts) {
        // Attempt 0 waits 0 ms; with delayMillis 500, attempt 2 waits 2 × 2 × 500 = 2000 ms.
        var delay = run { attempt * attempt * delayMillis }
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val targetCall = if (call.isExecuted) call.clone() else call
            val response = targetCall.execute()
            if (response.code() == 429 && attempt != maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            when {
                (Build.VERSION.SDK_INT >= 26) && e is InterruptedByTimeoutException -> {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true -> {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
                e is SocketTimeoutException -> {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                }
            }

            val shouldRetry = attempt != maxAttempts - 1 && when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            if (!shouldRetry) throw e

            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")
                    ?.takeIf { it.isNotEmpty() }?.toLongOrNull()?.let {
                        // Converts seconds to milliseconds, adds 10 ms and floors the result at
                        // delayMillis: a header of 3 gives 3010 ms, and a non-numeric value keeps
                        // the backoff.
                        delay = it.times(1000).plus(10).coerceAtLeast(delayMillis)
                    }
            }

            delay(delay)
        }
    }
    // Reached only when maxAttempts is zero or less, because the last attempt always returns or
    // rethrows.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
