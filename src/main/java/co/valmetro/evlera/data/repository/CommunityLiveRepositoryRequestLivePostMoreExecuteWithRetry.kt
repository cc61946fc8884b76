/*
 * Executes a Retrofit call synchronously and retries on IOExceptions and on HTTP 429, using a
 * quadratic back-off that a numeric Retry-After header can override. Once a call has been
 * executed, each later attempt runs a clone of it. Timeouts are logged through ResponseValidator.
 * Errors that cannot be retried, and the failure of the last attempt, are rethrown.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import api.response.ResponseValidator

internal suspend fun Call<WResponse<Post>>.executeWithRetry(
    maxAttempts: Int,
    baseDelayMs: Long
): Response<WResponse<Post>> {
    var currentCall = this
    var retryNo = 0
    while (retryNo < maxAttempts) {
        // The wait grows with the square of retryNo; with base 100, the waits after the first,
        // second and third failures are 0, 100 and 400 ms.
        var delayMs = retryNo * retryNo * baseDelayMs
        try {
            // A Retrofit Call can run only once, so a retry needs a fresh clone.
            if (currentCall.isExecuted) {
                currentCall = currentCall.clone()
            }
            val response = currentCall.execute()
            // A 429 before the last attempt is thrown to enter the retry path; on the last attempt
            // it is returned to the caller.
            if (response.code() == 429 && retryNo < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                        (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                        e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(currentCall.request().url.toUri().toString(), e)
            }
            val shouldRetry = retryNo != maxAttempts - 1 &&
                    (if (e is HttpException) e.code() == 429 else e is IOException)
            if (shouldRetry) {
                if (e is HttpException) {
                    e.response()?.headers()?.get("Retry-After")?.let { retryAfterSec ->
                        if (retryAfterSec.isNotEmpty()) {
                            try {
                                // A numeric Retry-After replaces the computed delay but never
                                // drops below baseDelayMs; "2" with base 100 gives 2010.
                                delayMs = (retryAfterSec.toLong() * 1000 + 10).coerceAtLeast(baseDelayMs)
                            } catch (e: NumberFormatException) {
                                // Ignore invalid Retry-After header and use default delay
                            }
                        }
                    }
                }

                delay(delayMs)
                retryNo++
            } else {
                throw e
            }
        }
    }
    // Reached only when maxAttempts is zero or negative, since the last attempt always returns or
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
