/*
 * Executes a Retrofit call synchronously up to maxAttempts times, retrying IOExceptions and HTTP
 * 429 with a growing delay between tries. A 429 on a non-final attempt is rethrown as an
 * HttpException so it takes the same retry path as other failures. On the last attempt the 429
 * response is returned.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import com.naver.prismplayer.api.playinfo.PlayInfo
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.delay
import math.MathUtils
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun executeWithRetry(
    maxAttempts: Int,
    baseDelayMs: Long,
    call: Call<List<PlayInfo>>
): Response<List<PlayInfo>> {
    for (attempt in 0 until maxAttempts) {
        // Quadratic backoff: with a 100 ms base, the waits after attempts 0, 1 and 2 are 0, 100
        // and 400 ms.
        var backoffMillis = attempt * attempt * baseDelayMs
        try {
            // A Retrofit Call may be executed only once, so later attempts run a clone.
            val callClone = if (call.isExecuted) call.clone() else call
            val response = callClone.execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (t: Exception) {
            val isTimeout =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && t is InterruptedByTimeoutException) ||
                (t is InterruptedIOException && t.message?.contains("timeout", ignoreCase = true) == true) ||
                (t is SocketTimeoutException)
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), t)
            }
            val shouldRetry = when (t) {
                is HttpException -> t.code() == 429
                is IOException -> true
                else -> false
            }
            // Failures that are not retryable, and any failure on the final attempt, propagate to
            // the caller.
            if (attempt == maxAttempts - 1 || !shouldRetry) throw t
            // A numeric Retry-After header overrides the computed backoff
            if (t is HttpException) {
                // Seconds become milliseconds plus 10 before being passed to MathUtils.retryDelay.
                t.response()?.headers()?.get("Retry-After")?.let {
                    if (it.isNotEmpty()) it.toLongOrNull()?.let { seconds -> backoffMillis = MathUtils.retryDelay(seconds * 1000 + 10, baseDelayMs) }
                }
            }
            delay(backoffMillis)
        }
    }
    // Reached only when maxAttempts is zero or negative, since every loop iteration otherwise
    // returns or throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
