/*
 * Runs a comment-page call synchronously and retries IO failures and HTTP 429 responses up to
 * maxAttempts times. Between tries it waits with quadratic backoff, or for the server's
 * Retry-After delay when one is sent. executeToFlow calls this on the IO dispatcher.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.WPageNoResponse
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelay: Long,
    call: Call<WPageNoResponse<Comment>>,
): Response<WPageNoResponse<Comment>> {
    repeat(maxAttempts) { attempt ->
        var delayTime = (attempt * attempt) * baseDelay
        try {
            // A Call can execute only once, so any later attempt runs a clone.
            val response = if (call.isExecuted) call.clone().execute() else call.execute()
            // On the final attempt a 429 is returned rather than thrown, so the caller still gets
            // the response.
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
                e is InterruptedIOException &&
                    e.message?.contains("timeout", ignoreCase = true) == true -> true

                else -> e is SocketTimeoutException
            }

            if (isTimeout)
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)

            // The last attempt never retries, so its exception propagates.
            val shouldRetry = if (attempt == maxAttempts - 1) false
            else when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            if (!shouldRetry) throw e

            if (e is HttpException) {
                try {
                    e.response()?.headers()?.get("Retry-After")?.takeIf(String::isNotEmpty)
                        ?.let {
                            val retryAfterSecs = it.toLong()
                            // Retry-After is read as seconds, so "2" gives 2010 ms, never less
                            // than baseDelay. A non-numeric value keeps the backoff delay.
                            delayTime = (retryAfterSecs * 1000 + 10).coerceAtLeast(baseDelay)
                        }
                } catch (_: NumberFormatException) {
                    // Ignored
                }
            }
            delay(delayTime)
        }
    }
    // Reached only when maxAttempts is zero or less.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
