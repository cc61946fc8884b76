/*
 * Runs a Retrofit post call synchronously up to maxRetries times, retrying only on HTTP 429 and
 * I/O errors and pausing between attempts. A 429 on any attempt but the last is thrown as
 * HttpException so it takes the same catch path as network failures, while on the last attempt the
 * 429 response is returned to the caller. Timeouts are logged with the request URL before the
 * retry decision, and any failure on the last attempt is rethrown.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun Call<WResponse<Post>>.executeWithRetry(
    maxRetries: Int,
    initialDelayMillis: Long
): Response<WResponse<Post>> {
    // With maxRetries of zero or less the loop never runs and the IllegalStateException at the end
    // is thrown. With initialDelayMillis 100, failures on attempts 0, 1 and 2 wait 0, 100 and 400
    // ms.
    repeat(maxRetries) { attempt ->
        // Quadratic backoff based on the attempt index
        var currentDelay = attempt * attempt * initialDelayMillis
        try {
            // Retrofit Call can only be executed once; if already executed, clone it before retrying
            val callToExecute = if (this.isExecuted) this.clone() else this
            val response = callToExecute.execute()
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                            (e is java.io.InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            (e is SocketTimeoutException)
            
            if (isTimeout) {
                val url = request().url.toUri().toString()
                ResponseValidator.logTimeout(url, e)
            }
            
            if (attempt == maxRetries - 1) {
                throw e
            }

            // Only 429 Too Many Requests and I/O errors are retried.
            val isRetryable = when (e) {
                is HttpException -> {
                    val code = e.code()
                    code == 429
                }
                is IOException -> true
                else -> false
            }

            if (!isRetryable) throw e

            if (e is HttpException && e.code() == 429) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // A Retry-After of 2 gives 2010 ms, never less than initialDelayMillis; a
                        // value that is not a whole number of seconds leaves the quadratic delay
                        // in place.
                        currentDelay = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelayMillis)
                    } catch (_: NumberFormatException) {}
                }
            }

            delay(currentDelay)
        }
    }
    // Should throw by now, but for safety:
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
