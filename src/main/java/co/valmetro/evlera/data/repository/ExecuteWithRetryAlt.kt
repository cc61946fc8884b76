/*
 * Runs a Retrofit call for a live community model up to maxAttempts times and stops at the first
 * response that is not a retryable 429. A 429 before the last attempt is thrown as HttpException,
 * so it joins I/O failures in the catch block. That block decides first whether a retry is allowed
 * and then logs any timeout. It then either suspends for the computed delay and loops, or
 * rethrows.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Executes [call] up to [maxAttempts] times. HTTP 429 and I/O errors are retried with a delay
 * growing quadratically from [baseDelay]; timeouts are logged.
 */
internal suspend fun executeWithRetryAlt(
    maxAttempts: Int,
    baseDelay: Long,
    call: Call<CommunityLiveModel>,
): Response<CommunityLiveModel> {
    repeat(maxAttempts) { i ->
        val delay = ((i * i) * baseDelay)
        try {
            // execute() may run only once per Call, so an already executed call is cloned to send
            // a fresh request.
            val response = if (call.isExecuted) {
                call.clone()
            } else {
                call
            }.execute()
            if (response.code() == 429 && i < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // This is false on the last attempt, so any failure there reaches the rethrow below.
            val isRetryAfterAvailable = i != maxAttempts - 1
            // Other exception types, and an HttpException with any code other than 429, are never
            // retried.
            val canRetry = isRetryAfterAvailable && when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            // Only timeout exceptions are logged.
            fun logTimeout(throwable: Exception) {
                    fun isTimeoutException1(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        when (throwable) {
                            is InterruptedByTimeoutException -> true
                            else -> false
                        }
                    } else {
                        false
                    }

                if (isTimeoutException1() || throwable is InterruptedIOException && throwable.message?.contains("timeout", ignoreCase = true) == true || throwable is SocketTimeoutException) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), throwable)
                }
            }

            logTimeout(throwable = e)
            if (canRetry) {
                // Only an HttpException, which here is always a 429, consults Retry-After; I/O
                // errors always use the quadratic delay.
                val finalDelay = if (e is HttpException) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    val retryAfterMs = if (!retryAfter.isNullOrEmpty()) {
                        // A non-numeric Retry-After uses the quadratic delay. A value of 3 becomes
                        // 3010, which is raised to baseDelay if smaller.
                        val seconds = retryAfter.toLongOrNull()
                        if (seconds != null) (seconds * 1000 + 10).coerceAtLeast(baseDelay) else delay
                    } else delay

                    retryAfterMs
                } else {
                    delay
                }

                // This suspends without blocking the thread and throws if the coroutine is
                // cancelled while waiting.
                kotlinx.coroutines.delay(finalDelay)
            } else {
                throw e
            }
        }
    }
    // Reached only when maxAttempts is zero or negative.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
