/*
 * Runs a Retrofit call for a live community model and retries it on HTTP 429 and I/O failures.
 * Each pass executes the call or a clone of it. A 429 before the last attempt is thrown as
 * HttpException, so it takes the same catch path as thrown errors. That path logs any timeout and
 * then either waits and loops or rethrows. The wait comes from a numeric Retry-After header on a
 * 429, and otherwise from i*i*baseDelay.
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
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelay: Long,
    call: Call<CommunityLiveModel>,
): Response<CommunityLiveModel> {
    repeat(maxAttempts) { i ->
        val delay = ((i * i) * baseDelay)
        try {
            // A Retrofit Call can be executed only once, so later attempts run a clone.
            val response = if (call.isExecuted) {
                call.clone()
            } else {
                call
            }.execute()
            // On the final attempt a 429 is returned to the caller instead of being thrown.
            if (response.code() == 429 && i < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            fun logTimeout(throwable: Throwable) {
                fun isTimeoutException1(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    when (throwable) {
                        is InterruptedByTimeoutException -> true
                        else -> false
                    }
                } else {
                    false
                }

                // Only timeout exceptions are logged.
                if (isTimeoutException1() || throwable is InterruptedIOException && throwable.message?.contains("timeout", ignoreCase = true) == true || throwable is SocketTimeoutException) {
                    ResponseValidator.logTimeout(call.request().url.toUri().toString(), throwable)
                }
            }

            // The last attempt never retries, so a failure there is rethrown.
            val isRetryAfterAvailable = i != maxAttempts - 1
            val canRetry = isRetryAfterAvailable && when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }

            // Logging runs before the retry decision, so a timeout is logged whether or not it is
            // retried.
            logTimeout(throwable = e)
            if (canRetry) {
                val finalDelay = if (e is HttpException) {
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    val retryAfterMs = if (!retryAfter.isNullOrEmpty()) {
                        // Non-numeric values fall back to the quadratic delay. For example, 3
                        // gives 3010, which is then raised to baseDelay if smaller.
                        val seconds = retryAfter.toLongOrNull()
                        if (seconds != null) (seconds * 1000 + 10).coerceAtLeast(baseDelay) else delay
                    } else delay

                    retryAfterMs
                } else {
                    delay
                }

                kotlinx.coroutines.delay(finalDelay)
            } else {
                throw e
            }
        }
    }
    // Reached only when maxAttempts is zero or less, since otherwise the last pass either returns
    // or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
