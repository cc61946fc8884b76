package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.delay
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Executes [call] up to [maxAttempts] times, waiting attempt² × [delayMillis] between attempts.
 *
 * Only [IOException]s and HTTP 429 ([HttpException]) are retried; for HTTP 429 a `Retry-After`
 * header, if present, sets the wait time. Timeouts are reported to [ResponseValidator].
 * Any other failure, or a failure on the last attempt, is rethrown.
 */
internal suspend fun executeWithRetry(
    maxAttempts: Int,
    delayMillis: Long,
    call: Call<WResponse<Post>>,
): Response<WResponse<Post>> {
    var attempt = 0
    while (attempt < maxAttempts) {
        // The wait grows quadratically. With delayMillis 100, the waits after attempts 0, 1 and 2
        // are 0, 100 and 400 ms.
        val currentDelay = (attempt * attempt * delayMillis)
        try {
            // A Retrofit Call executes only once, so later attempts run a clone of the same
            // request.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            if (response.code() == 429 && attempt < maxAttempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                // Timeouts are logged on every attempt, including ones that are then retried.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // The last attempt rethrows before the retry rules, so any error type ends here.
            if (attempt == maxAttempts - 1) {
                throw e
            }

            val shouldRetry = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (!shouldRetry) {
                throw e
            }

            var waitTime = currentDelay
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")
                if (!retryAfter.isNullOrEmpty()) {
                    try {
                        // A non-numeric Retry-After value keeps the quadratic wait.
                        val seconds = retryAfter.toLong()
                        // For Retry-After 5 with delayMillis 100, the wait is max(5 * 1000 + 10,
                        // 100) = 5010 ms.
                        waitTime = (seconds * 1000 + 10).coerceAtLeast(delayMillis)
                    } catch (ignore: NumberFormatException) {
                    }
                }
            }
            delay(waitTime)
        }
        attempt++
    }
    // Reached only when maxAttempts <= 0, since otherwise every attempt returns or the last one
    // throws.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
