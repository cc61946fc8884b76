/*
 * Executes a call synchronously up to maxCount times, retrying only on IOExceptions and HTTP 429.
 * Each pass runs the call or a clone, then waits a quadratic backoff or the server's Retry-After.
 * It rethrows once a failure is not retryable or the last attempt fails, and logs timeouts on
 * every failed attempt.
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

@Throws(Exception::class)
internal suspend fun Call<WResponse<Post>>.executeWithRetry(maxCount: Int, delay: Long): Response<WResponse<Post>> {
    var currentAttempt = 0
    while (currentAttempt < maxCount) {
        // Computed before the attempt: with delay 100, a failure on attempt 2 waits 2*2*100 = 400
        // ms.
        var retryDelay: Long = currentAttempt * currentAttempt * delay
        try {
            val response = when (isExecuted) {
                // A Retrofit Call can be executed only once, so later attempts run a fresh clone.
                true -> clone()
                false -> this
            }.run {
                execute()
            }
            // A 429 on the last attempt is returned as a normal response rather than thrown.
            if (response.code() == 429 && currentAttempt < maxCount - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)
                || (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true)
                || e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }

            // The last attempt rethrows whatever failed, whether it is retryable or not.
            if (currentAttempt == maxCount - 1) throw e

            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429 // Too Many Requests
                is IOException -> true // Network Error
                else -> false
            }
            if (shouldRetry.not()) throw e

            if (e is HttpException) {
                // A numeric Retry-After header replaces the backoff with its value in seconds plus
                // 10 ms, but never less than delay. A non-numeric value keeps the backoff.
                e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.run {
                    retryDelay = this.toLongOrNull()?.times(1000)?.plus(10)?.coerceAtLeast(delay) ?: retryDelay
                }
            }
            delay(retryDelay)
            currentAttempt++
        }
    }

    // Reached only when maxCount is zero or less, since every pass returns, throws or increments
    // toward maxCount.
    error("Unknown exception from executeWithRetry")
}
