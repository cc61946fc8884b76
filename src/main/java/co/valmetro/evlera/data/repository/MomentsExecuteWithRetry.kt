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

/**
 * Executes a Retrofit [call] with quadratic-backoff retry on transient failures.
 *
 * Timeout exceptions are logged via [ResponseValidator.logTimeout] (including interrupted IO,
 * socket timeouts, and interrupted-by-timeout channels on API 26+). HTTP 429 responses honor the
 * `Retry-After` header when present. Non-transient errors (and the final attempt) are rethrown.
 *
 * @param maxRetries Total number of attempts before giving up.
 * @param initialDelay Base delay in milliseconds; scaled by `attempt * attempt`.
 * @param call The Retrofit call to execute.
 * @return The successful Retrofit [Response].
 * @throws Exception When retries are exhausted or the failure is not retryable.
 */
internal suspend fun momentsExecuteWithRetry(
    maxRetries: Int,
    initialDelay: Long,
    call: Call<WResponse<Post>>,
): Response<WResponse<Post>> {
    // Runs attempts 0 to maxRetries - 1. With maxRetries of zero or less nothing is attempted and
    // the final IllegalStateException is thrown. Backoff with a 100 ms base: 0, 100, 400, 900 ms.
    repeat(maxRetries) { attempt ->
        var delayTime = attempt * attempt * initialDelay
        try {
            // A Retrofit Call can be executed only once, so later attempts run a fresh clone.
            val targetCall = if (call.isExecuted) call.clone() else call
            val response = targetCall.execute()
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) {
                true
            } else {
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
            }
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            // The last attempt rethrows whatever it caught, so the loop can only fall through when
            // it never ran.
            if (attempt == maxRetries - 1) throw e
            // Only HTTP 429 and IO failures are retried; any other exception is rethrown at once.
            val isRetryable = (e is HttpException && e.code() == 429) || (e is IOException)
            if (!isRetryable) throw e
            if (e is HttpException) {
                // Retry-After is read only as a plain number of seconds, used as milliseconds plus
                // 10 and floored at initialDelay ("2" gives max(2010, 100) = 2010). A date value
                // fails to parse and keeps the quadratic delay.
                e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }?.toLongOrNull()?.let { retryAfter ->
                    delayTime = maxOf(retryAfter * 1000 + 10, initialDelay)
                }
            }
            delay(delayTime)
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
